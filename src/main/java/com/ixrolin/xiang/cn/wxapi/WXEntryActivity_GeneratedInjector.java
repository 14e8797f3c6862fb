/*
 * Cast target for the generated component in Hilt_WXEntryActivity.inject.
 */
package com.ixrolin.xiang.cn.wxapi;

public interface WXEntryActivity_GeneratedInjector {
    void injectWXEntryActivity(WXEntryActivity activity);
}
