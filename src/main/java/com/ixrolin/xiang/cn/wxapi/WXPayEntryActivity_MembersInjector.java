package com.ixrolin.xiang.cn.wxapi;

import ff.a_2;

import app.wechatpay.PayCallbackBus;

public final class WXPayEntryActivity_MembersInjector implements a_2 {
    private final pf.a_2 payCallbackBusProvider;

    public WXPayEntryActivity_MembersInjector(pf.a_2 payCallbackBusProvider) {
        this.payCallbackBusProvider = payCallbackBusProvider;
    }

    public static a_2 create(pf.a_2 payCallbackBusProvider) {
        return new WXPayEntryActivity_MembersInjector(payCallbackBusProvider);
    }

    /**
     * Static, so the field can be set without an injector instance.
     */
    public static void injectPayCallbackBus(WXPayEntryActivity activity, PayCallbackBus payCallbackBus) {
        activity.payCallbackBus = payCallbackBus;
    }

    public void injectMembers(Object instance) {
        // Anything other than a WXPayEntryActivity throws ClassCastException here.
        injectMembers((WXPayEntryActivity) instance);
    }

    public void injectMembers(WXPayEntryActivity activity) {
        // The provider is asked on every injection, so it decides whether activities share one
        // bus.
        injectPayCallbackBus(activity, (PayCallbackBus)this.payCallbackBusProvider.get());
    }
}
