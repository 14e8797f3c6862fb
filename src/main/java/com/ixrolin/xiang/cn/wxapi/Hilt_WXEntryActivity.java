/*
 * Base for WXEntryActivity that adds Hilt-style member injection and a saved-state holder. Both
 * constructors register a context-available listener that calls inject, which casts the activity
 * component to WXEntryActivity_GeneratedInjector and has it fill the subclass's fields, only on
 * the first call per instance. The component manager is built lazily, at most once, behind
 * double-checked locking on a private lock, and serves inject, generatedComponent and the holder
 * setup alike. onCreate sets up the holder after the base onCreate, and onDestroy clears it.
 */
package com.ixrolin.xiang.cn.wxapi;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import androidx.activity.ComponentActivity;


import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_WXEntryActivity extends ComponentActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile so a manager published inside the lock is seen fully by threads that read it
     * without taking the lock.
     */
    private volatile ActivityComponentManager componentManager;
    private SavedStateHandleHolder savedStateHandleHolder;
    private final Object componentManagerLock = new Object();
    /**
     * Guards inject so the injector runs only on the first call.
     */
    private boolean injected = false;

    public Hilt_WXEntryActivity(int layoutResId) {
        super(layoutResId);
        this._initHiltInternal();
    }

    public Hilt_WXEntryActivity() {
        this._initHiltInternal();
    }

    private void initSavedStateHandleHolder() {
        if (this.getApplication() instanceof GeneratedComponentManagerHolder) {
            SavedStateHandleHolder savedStateHandleHolder = this.componentManager_2().getSavedStateHandleHolder();
            this.savedStateHandleHolder = savedStateHandleHolder;
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(this.getDefaultViewModelCreationExtras());
            }

        }
    }

    public GeneratedComponentManager<?> componentManager() {
        return this.componentManager_2();
    }

    /**
     * Factory hook that componentManager_2 calls once; a subclass may override it to supply
     * another manager.
     */
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager_2().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory factory = super.getDefaultViewModelProviderFactory();
        return DefaultViewModelFactories.getActivityFactory(this, factory);
    }

    public void inject() {
        if (!this.injected) {
            // The flag is set before the injector call, so a reentrant call during injection does
            // nothing.
            this.injected = true;
            ((WXEntryActivity_GeneratedInjector)this.generatedComponent()).injectWXEntryActivity((WXEntryActivity)this);
        }

    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The holder is set up after the base onCreate. When the application is not Hilt's GeneratedComponentManagerHolder (XiangApplication is not) it stays
        // null.
        this.initSavedStateHandleHolder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder holder = this.savedStateHandleHolder;
        if (holder != null) {
            // Clearing it means the holder no longer references data from this activity after
            // destroy.
            holder.clear();
        }

    }

    /**
     * The unlocked read skips the lock once the manager exists; the second check inside the lock
     * stops two threads that both saw null from creating two managers.
     */
    public final ActivityComponentManager componentManager_2() {
        if (this.componentManager == null) {
            Object lock = this.componentManagerLock;
            synchronized(lock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    private void _initHiltInternal() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_WXEntryActivity.this.inject();
            }
        });
    }
}
