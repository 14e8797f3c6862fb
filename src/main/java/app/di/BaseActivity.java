package app.di;

import android.os.Bundle;

import androidx.lifecycle.x0_2;

import com.ixrolin.xiang.MainActivity;

/**
 * Base activity that owns the activity component manager.
 */
public abstract class BaseActivity extends d.p_2 implements nf.b_2 {
   public lf.h_2 hiltState;
   /**
    * The field is volatile so that the double-checked creation in componentManager() publishes a
    * fully built manager to other threads.
    */
   public volatile lf.b_2 componentManagerCache;
   public final Object componentLock = new Object();
   public boolean injected = false;

   public BaseActivity() {
      this.addOnContextAvailableListener(new k.h_2((MainActivity)this, 1));
   }

   public final lf.b_2 componentManager() {
      // The unlocked check is the fast path. The second check, made under componentLock, ensures
      // at most one manager is ever created.
      if (this.componentManagerCache == null) {
         Object lock = this.componentLock;
         synchronized (lock) {
            if (this.componentManagerCache == null) {
               this.componentManagerCache = new lf.b_2(this);
            }
         }
      }

      return this.componentManagerCache;
   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   @Override
   public final x0_2 getDefaultViewModelProviderFactory() {
      return k7.g_2.z(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      // If the application does not implement nf.b_2, hiltState stays null and onDestroy skips
      // clearing it.
      if (this.getApplication() instanceof nf.b_2) {
         lf.b_2 manager = this.componentManager();
         this.hiltState = manager.b();
         if (this.hiltState.a == null) {
            // Keep the default creation extras on the retained state holder.
            this.hiltState.a = this.getDefaultViewModelCreationExtras();
         }
      }
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      if (this.hiltState != null) {
         // Clearing here lets the next onCreate store fresh creation extras, because it writes
         // only when the field is null.
         this.hiltState.a = null;
      }
   }
}
