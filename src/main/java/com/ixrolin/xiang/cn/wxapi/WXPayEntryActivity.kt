/*
 * Receives WeChat Pay result callbacks. Each intent, whether from creation or re-delivery, goes to
 * an IWXAPI created in onCreate, with this activity as the event handler. onResp forwards a
 * PayResp's error code to the injected PayCallbackBus and then closes the activity.
 */
package com.ixrolin.xiang.cn.wxapi

import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.wechatpay.PayCallbackBus

/**
 * 微信支付结果回调页。
 *
 * 微信 SDK 在支付完成（成功/取消/失败）后会拉起此 Activity。
 * 解析 [PayResp.errCode] 后通过 [PayCallbackBus] 把结果发出。
 */
@AndroidEntryPoint
class WXPayEntryActivity : Hilt_WXPayEntryActivity(), IWXAPIEventHandler {

    private lateinit var api: IWXAPI

    @Inject
    lateinit var payCallbackBus: PayCallbackBus

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        api.handleIntent(intent, this)
    }

    /**
     * setIntent keeps getIntent in step with the newest delivery; api is already set here because
     * onCreate ran first.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        api.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {
        // 支付场景不需要处理第三方请求
    }

    /**
     * Responses that are not a PayResp publish nothing but still finish the activity.
     */
    override fun onResp(resp: BaseResp) {
        if (resp is PayResp) {
            payCallbackBus.results.publish(resp.errCode)
        }
        finish()
    }
}
