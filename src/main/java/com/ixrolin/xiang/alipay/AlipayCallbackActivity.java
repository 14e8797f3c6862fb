package com.ixrolin.xiang.alipay;

import android.os.Bundle;

import androidx.lifecycle.x0_2;

import app.dispatch.p_2;

import app.ui.util.g_2;

import lf.h_2;

import nf.b_2;

/**
 * This activity finishes right after it is created and shows nothing.
 */
public final class AlipayCallbackActivity extends p_2 implements b_2 {
    public volatile lf.b_2 cachedComponentManager;
    public h_2 savedStateHandleHolder;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public AlipayCallbackActivity() {
        addOnContextAvailableListener(new k.h_2(this, 2));
    }

    public final void initSavedStateHandleHolder(Bundle bundle) {
        // The base onCreate is called here, so the onCreate below must not call it again.
        super.onCreate(bundle);
        // The holder is set up only when the application implements b_2. Otherwise it stays null
        // and onDestroy skips it.
        if (this.getApplication() instanceof b_2) {
            h_2 savedStateHandleHolder = this.componentManager().b();
            this.savedStateHandleHolder = savedStateHandleHolder;
            // Field a is filled only if it is still unset.
            if (savedStateHandleHolder.a == null) {
                savedStateHandleHolder.a = this.getDefaultViewModelCreationExtras();
            }

        }
    }

    public final lf.b_2 componentManager() {
        // Double-checked locking. The volatile field makes the single instance built under the
        // lock visible to all threads.
        if (this.cachedComponentManager == null) {
            Object lock = this.componentManagerLock;
            synchronized(lock) {
                if (this.cachedComponentManager == null) {
                    this.cachedComponentManager = new lf.b_2(this);
                }
            }
        }

        return this.cachedComponentManager;
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public final x0_2 getDefaultViewModelProviderFactory() {
        x0_2 factory = super.getDefaultViewModelProviderFactory();
        return g_2.z(this, factory);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        this.initSavedStateHandleHolder(bundle);
        // The activity finishes immediately after setup.
        this.finish();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        h_2 holder = this.savedStateHandleHolder;
        if (holder != null) {
            // Clearing a means the holder no longer references data from this activity after
            // destroy.
            holder.a = null;
        }

    }
}
