/*
 * Sets the payCallbackBus field of a WXPayEntryActivity from a Dagger provider. The untyped
 * injectMembers casts its argument to WXPayEntryActivity, so any other type fails with
 * ClassCastException, then delegates to the typed one, which calls get() on the provider for each
 * injection and stores the result through the static setter.
 */
package com.ixrolin.xiang.cn.wxapi;

import dagger.MembersInjector;

import app.wechatpay.PayCallbackBus;

public final class WXPayEntryActivity_MembersInjector implements MembersInjector {
    private final dagger.internal.Provider payCallbackBusProvider;

    public WXPayEntryActivity_MembersInjector(dagger.internal.Provider payCallbackBusProvider) {
        this.payCallbackBusProvider = payCallbackBusProvider;
    }

    public static MembersInjector create(dagger.internal.Provider payCallbackBusProvider) {
        return new WXPayEntryActivity_MembersInjector(payCallbackBusProvider);
    }

    public static void injectPayCallbackBus(WXPayEntryActivity activity, PayCallbackBus payCallbackBus) {
        activity.payCallbackBus = payCallbackBus;
    }

    public void injectMembers(Object instance) {
        injectMembers((WXPayEntryActivity) instance);
    }

    public void injectMembers(WXPayEntryActivity activity) {
        injectPayCallbackBus(activity, (PayCallbackBus)this.payCallbackBusProvider.get());
    }
}
