/*
 * Cast target for the generated component in Hilt_WXPayEntryActivity.inject.
 */
package com.ixrolin.xiang.cn.wxapi;

public interface WXPayEntryActivity_GeneratedInjector {
    void injectWXPayEntryActivity(WXPayEntryActivity activity);
}
