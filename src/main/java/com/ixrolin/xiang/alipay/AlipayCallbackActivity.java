package com.ixrolin.xiang.alipay;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import androidx.activity.ComponentActivity;

import com.ixrolin.xiang.ui.AppGraph;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * This activity finishes right after it is created and shows nothing.
 */
public final class AlipayCallbackActivity extends ComponentActivity implements GeneratedComponentManagerHolder {
    public volatile ActivityComponentManager cachedComponentManager;
    public SavedStateHandleHolder savedStateHandleHolder;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public AlipayCallbackActivity() {
        // The Hilt injection listener needs a Hilt component the app does not generate;
        // this activity injects nothing, so like WXEntryActivity it only joins the app graph.
        addOnContextAvailableListener(context -> { AppGraph.INSTANCE.init(this); this.injected = true; });
    }

    public final void initSavedStateHandleHolder(Bundle bundle) {
        // The base onCreate is called here, so the onCreate below must not call it again.
        super.onCreate(bundle);
        // The holder is set up only when the application implements Hilt's
        // GeneratedComponentManagerHolder. XiangApplication's component (AppComponent) has no
        // Hilt activity-retained part, so here it stays null and onDestroy skips it.
        if (this.getApplication() instanceof GeneratedComponentManagerHolder) {
            SavedStateHandleHolder savedStateHandleHolder = this.componentManager().getSavedStateHandleHolder();
            this.savedStateHandleHolder = savedStateHandleHolder;
            // The extras are set only if the holder is still unset.
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(this.getDefaultViewModelCreationExtras());
            }

        }
    }

    public final ActivityComponentManager componentManager() {
        // Double-checked locking. The volatile field makes the single instance built under the
        // lock visible to all threads.
        if (this.cachedComponentManager == null) {
            Object lock = this.componentManagerLock;
            synchronized(lock) {
                if (this.cachedComponentManager == null) {
                    this.cachedComponentManager = new ActivityComponentManager(this);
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
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory factory = super.getDefaultViewModelProviderFactory();
        return DefaultViewModelFactories.getActivityFactory(this, factory);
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
        SavedStateHandleHolder holder = this.savedStateHandleHolder;
        if (holder != null) {
            // Clearing it means the holder no longer references data from this activity after
            // destroy.
            holder.clear();
        }

    }
}
