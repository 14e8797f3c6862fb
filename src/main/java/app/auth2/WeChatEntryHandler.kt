/*
 * Bridges WeChat SDK callbacks into the app: incoming requests become deep-link activity launches
 * inside this package, and auth responses are republished on the manager's callback bus. Turning a
 * payload into a URI is left to WeChatAuthManager.buildDeepLinkUri. The supplied activity is used
 * only to start intents and to supply its package name. Other request types and non-auth responses
 * are logged and otherwise ignored.
 */
package app.auth2

import android.content.Intent
import android.util.Log
import com.ixrolin.xiang.cn.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.LaunchFromWX
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/**
 * Handles WeChat SDK request/response callbacks routed through [WXEntryActivity].
 *
 * [onResp] parses the SendAuth.Resp and publishes a [WeChatCallback] on the
 * event bus: [SendAuth.Resp.code] on success, null on error, with [SendAuth.Resp.state]
 * and [BaseResp.errCode] always populated.
 *
 * [onReq] handles [LaunchFromWX] and [ShowMessageFromWX] by reading the
 * `messageExt` field (or `messageAction` as fallback) for `xiang://` deep links.
 */
class WeChatEntryHandler(
    private val wxAuth: WeChatAuthManager,
    private val activity: WXEntryActivity,
) : IWXAPIEventHandler {
    /**
     * A null request or any request type other than the two matched below falls through the when
     * and only gets logged.
     */
    override fun onReq(req: BaseReq?) {
        Log.i("XiangWeChat", "onReq(type=${req?.type})")
        when (req) {
            is LaunchFromWX.Req -> {
                // A blank messageExt falls back to messageAction; if both are null, the empty
                // string makes buildDeepLinkUri return null and nothing launches.
                val messageExt = req.messageExt.orEmpty().takeIf { it.isNotBlank() }
                    ?: req.messageAction.orEmpty()
                Log.i("XiangWeChat", "routeLaunchFromWX: messageExt='$messageExt'")
                WeChatAuthManager.buildDeepLinkUri(messageExt)?.let { uri ->
                    runCatching {
                        activity.startActivity(
                            Intent(Intent.ACTION_VIEW, uri).apply {
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                // Restricting the VIEW intent to this app's package keeps the
                                // xiang link from resolving to another app.
                                setPackage(activity.packageName)
                            },
                        )
                    }.onFailure {
                        // Launch failures, such as no activity handling the URI, are logged and
                        // dropped so the SDK callback does not crash.
                        Log.w("XiangWeChat", "routeLaunchFromWX: failed to start $uri: ${it.message}")
                    }
                }
            }
            is ShowMessageFromWX.Req -> {
                // Same fallback as the launch case; a null message also gives an empty string and
                // no launch.
                val messageExt = req.message?.messageExt.orEmpty().takeIf { it.isNotBlank() }
                    ?: req.message?.messageAction.orEmpty()
                Log.i("XiangWeChat", "routeShowMessageFromWX: messageExt='$messageExt'")
                WeChatAuthManager.buildDeepLinkUri(messageExt)?.let { uri ->
                    runCatching {
                        activity.startActivity(
                            Intent(Intent.ACTION_VIEW, uri).apply {
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                setPackage(activity.packageName)
                            },
                        )
                    }.onFailure {
                        Log.w("XiangWeChat", "routeShowMessageFromWX: failed to start $uri: ${it.message}")
                    }
                }
            }
        }
    }

    override fun onResp(resp: BaseResp) {
        Log.i(
            "XiangWeChat",
            "onResp: type=${resp.type} errCode=${resp.errCode} errStr=${resp.errStr} " +
                "isSendAuth=${resp is SendAuth.Resp}",
        )
        // Only SendAuth responses reach the bus; every other response stops after the first log
        // line.
        if (resp !is SendAuth.Resp) return
        // Only the first six characters of the auth code are written to the log.
        Log.i(
            "XiangWeChat",
            "onResp SendAuth: errCode=${resp.errCode} " +
                "code=${resp.code?.take(6)}... state=${resp.state} " +
                "country=${resp.country} lang=${resp.lang}",
        )
        // Gating on ERR_OK means subscribers see a non-null code only on success; state and errStr
        // are copied as received.
        wxAuth.callbackBus.publish(
            WeChatCallback(
                code = if (resp.errCode == BaseResp.ErrCode.ERR_OK) resp.code else null,
                errCode = resp.errCode,
                state = resp.state,
                errStr = resp.errStr,
            ),
        )
    }
}
