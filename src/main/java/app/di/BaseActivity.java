package app.di;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.ixrolin.xiang.ui.AppGraph;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import com.ixrolin.xiang.MainActivity;

/**
 * Base activity that owns the activity component manager.
 */
public abstract class BaseActivity extends ComponentActivity implements GeneratedComponentManagerHolder {
   public SavedStateHandleHolder hiltState;
   /**
    * The field is volatile so that the double-checked creation in componentManager() publishes a
    * fully built manager to other threads.
    */
   public volatile ActivityComponentManager componentManagerCache;
   public final Object componentLock = new Object();
   public boolean injected = false;

   public BaseActivity() {
      // The inject listener (k.h_2 kind 1, not in the first commit): MainActivity's injector is not in the first
      // commit either (WxEntryComponent injects only the WX activities), so its members come from the app graph (AppGraph).
      this.addOnContextAvailableListener(context -> {
         if (!this.injected) {
            this.injected = true;
            MainActivity activity = (MainActivity) this;
            AppGraph.INSTANCE.init(activity);
            activity.deepLinkCoordinator = AppGraph.INSTANCE.getDeepLinkCoordinator();
            activity.authCallbackBus = AppGraph.INSTANCE.getAuthCallbackBus();
            activity.appUpdateChecker = (app.update.UpdateManager) AppGraph.INSTANCE.getComponent().updateManager.get();
         }
      });
   }

   public final ActivityComponentManager componentManager() {
      // The unlocked check is the fast path. The second check, made under componentLock, ensures
      // at most one manager is ever created.
      if (this.componentManagerCache == null) {
         Object lock = this.componentLock;
         synchronized (lock) {
            if (this.componentManagerCache == null) {
               this.componentManagerCache = new ActivityComponentManager(this);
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
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      // If the application does not implement nf.b_2 (Hilt's GeneratedComponentManagerHolder: XiangApplication
      // does not), hiltState stays null and onDestroy skips clearing it.
      if (this.getApplication() instanceof GeneratedComponentManagerHolder) {
         ActivityComponentManager manager = this.componentManager();
         this.hiltState = manager.getSavedStateHandleHolder();
         if (this.hiltState.isInvalid()) {
            // Keep the default creation extras on the retained state holder.
            this.hiltState.setExtras(this.getDefaultViewModelCreationExtras());
         }
      }
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      if (this.hiltState != null) {
         // Clearing here lets the next onCreate store fresh creation extras, because it writes
         // only when the field is null.
         this.hiltState.clear();
      }
   }
}
