package com.ixrolin.xiang.cn.wxapi;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.x0_2;

import app.dispatch.p_2;

import app.ui.util.g_2;

import lf.h_2;

import nf.b_2;

/**
 * Base for WXPayEntryActivity. Injection runs from the context-available callback that both
 * constructors register.
 */
public abstract class Hilt_WXPayEntryActivity extends p_2 implements b_2 {
    private volatile lf.b_2 componentManager;
    private h_2 savedStateHandleHolder;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    /**
     * Both constructors register the callback, so injection happens whichever one is used.
     */
    public Hilt_WXPayEntryActivity(int layoutResId) {
        super(layoutResId);
        this._initHiltInternal();
    }

    public Hilt_WXPayEntryActivity() {
        this._initHiltInternal();
    }

    private void initSavedStateHandleHolder() {
        if (this.getApplication() instanceof b_2) {
            h_2 savedStateHandleHolder = this.componentManager_2().b();
            this.savedStateHandleHolder = savedStateHandleHolder;
            if (savedStateHandleHolder.a == null) {
                savedStateHandleHolder.a = this.getDefaultViewModelCreationExtras();
            }

        }
    }

    public b_2 componentManager() {
        return this.componentManager_2();
    }

    /**
     * May be overridden to supply another component manager. It is called at most once per
     * instance.
     */
    public lf.b_2 createComponentManager() {
        return new lf.b_2(this);
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager_2().generatedComponent();
    }

    @Override
    public x0_2 getDefaultViewModelProviderFactory() {
        x0_2 factory = super.getDefaultViewModelProviderFactory();
        return g_2.z(this, factory);
    }

    public void inject() {
        // The flag makes repeated callbacks inject only once. The component must implement
        // WXPayEntryActivity_GeneratedInjector and this must be a WXPayEntryActivity, or the casts
        // throw.
        if (!this.injected) {
            this.injected = true;
            ((WXPayEntryActivity_GeneratedInjector)this.generatedComponent()).injectWXPayEntryActivity((WXPayEntryActivity)this);
        }

    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The holder is set up after the base onCreate. When the application is not b_2 it stays
        // null.
        this.initSavedStateHandleHolder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        h_2 holder = this.savedStateHandleHolder;
        if (holder != null) {
            // Clearing a means the holder no longer references data from this activity after
            // destroy.
            holder.a = null;
        }

    }

    public final lf.b_2 componentManager_2() {
        // Double-checked locking with a volatile field, so createComponentManager runs at most
        // once.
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
        this.addOnContextAvailableListener(new f.b_2() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_WXPayEntryActivity.this.inject();
            }
        });
    }
}
