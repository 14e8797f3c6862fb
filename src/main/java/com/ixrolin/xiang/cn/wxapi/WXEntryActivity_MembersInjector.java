/*
 * Sets the wechatApiProvider field of a WXEntryActivity from a Dagger provider. The untyped
 * injectMembers casts its argument and delegates to the typed one, which calls get() on the
 * provider for each injection and stores the result through the static setter; that setter can
 * also set the field without a provider.
 */
package com.ixrolin.xiang.cn.wxapi;

import dagger.MembersInjector;

import app.auth2.WeChatApiProvider;

public final class WXEntryActivity_MembersInjector implements MembersInjector {
    private final dagger.internal.Provider wechatApiProvider;

    public WXEntryActivity_MembersInjector(dagger.internal.Provider wechatApiProvider) {
        this.wechatApiProvider = wechatApiProvider;
    }

    public static MembersInjector create(dagger.internal.Provider wechatApiProvider) {
        return new WXEntryActivity_MembersInjector(wechatApiProvider);
    }

    public static void injectWechatApiProvider(WXEntryActivity activity, WeChatApiProvider wechatApiProvider) {
        activity.wechatApiProvider = wechatApiProvider;
    }

    public void injectMembers(Object instance) {
        injectMembers((WXEntryActivity) instance);
    }

    public void injectMembers(WXEntryActivity activity) {
        injectWechatApiProvider(activity, (WeChatApiProvider)this.wechatApiProvider.get());
    }
}
