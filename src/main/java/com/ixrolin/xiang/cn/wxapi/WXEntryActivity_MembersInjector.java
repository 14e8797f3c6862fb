package com.ixrolin.xiang.cn.wxapi;

import ff.a_2;

import app.auth2.WeChatApiProvider;

public final class WXEntryActivity_MembersInjector implements a_2 {
    private final pf.a_2 wechatApiProvider;

    public WXEntryActivity_MembersInjector(pf.a_2 wechatApiProvider) {
        this.wechatApiProvider = wechatApiProvider;
    }

    public static a_2 create(pf.a_2 wechatApiProvider) {
        return new WXEntryActivity_MembersInjector(wechatApiProvider);
    }

    /**
     * Static, so the field can be set without an injector instance.
     */
    public static void injectWechatApiProvider(WXEntryActivity activity, WeChatApiProvider wechatApiProvider) {
        activity.wechatApiProvider = wechatApiProvider;
    }

    public void injectMembers(Object instance) {
        // Anything other than a WXEntryActivity throws ClassCastException here.
        injectMembers((WXEntryActivity) instance);
    }

    public void injectMembers(WXEntryActivity activity) {
        // The provider is asked on every injection, so it decides whether activities share one
        // instance.
        injectWechatApiProvider(activity, (WeChatApiProvider)this.wechatApiProvider.get());
    }
}
