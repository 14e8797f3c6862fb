/*
 * Receives WeChat OpenSDK callback intents, both at creation and on re-delivery, and passes each
 * one to the SDK's handleIntent. The handler is a WeChatEntryHandler built from the injected
 * manager and this activity. The activity shows nothing: dispatch finishes it after every intent.
 */
package com.ixrolin.xiang.cn.wxapi

import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.tencent.mm.opensdk.openapi.IWXAPI
import dagger.hilt.android.AndroidEntryPoint
import io.sentry.android.core.SentryLogcatAdapter
import javax.inject.Inject
import app.auth2.WeChatApiProvider
import app.auth2.WeChatAuthManager
import app.auth2.WeChatEntryHandler

/**
 * WeChat SDK OpenSDK 的回调入口Activity。
 */
@AndroidEntryPoint
class WXEntryActivity : Hilt_WXEntryActivity() {

    @Inject
    lateinit var wechatApiProvider: WeChatApiProvider

    /**
     * super.onCreate performs the Hilt injection, so dispatch has to come after it or
     * wechatApiProvider would still be uninitialized.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dispatch(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        dispatch(intent)
    }

    /**
     * The activity finishes in every case: a null intent, no api, or a handleIntent that throws. A
     * throw is logged and reported rather than crashing the activity.
     */
    private fun dispatch(intent: Intent?) {
        if (intent != null) {
            val manager = wechatApiProvider as WeChatAuthManager
            Log.i("XiangWeChat", "handleIntent: incoming callback intent")
            val api: IWXAPI? = manager.api
            if (api != null) {
                runCatching {
                    api.handleIntent(intent, WeChatEntryHandler(manager, this))
                }.onFailure { e ->
                    SentryLogcatAdapter.w("XiangWeChat", "handleIntent threw: ${e.message}")
                    WeChatAuthManager.reportError("wechat_handleIntent", e)
                }
            }
        }
        finish()
    }
}
