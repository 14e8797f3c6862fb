/*
 * Shares an event or work to WeChat as a webpage message, either to a chat or to the timeline.
 * shareToWeChat first checks installation through the provider, builds a ShareDescription with a
 * share URL from the item's identifier, asks ThumbnailEncoder for thumbnail bytes, then sends a
 * SendMessageToWX request through the SDK api held by the provider. The provider must be a
 * WeChatAuthManager, since its api and wxCheckFailed flag are used directly. SDK outcomes are
 * collected as a ShareResult and mapped to the ShareStatus returned to the caller.
 */
package app.share

import android.util.Log
import app.auth2.ShareResult
import app.auth2.WeChatApiProvider
import app.auth2.WeChatAuthManager
import app.event3.AppUtils
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject

class WeChatShare(
    private val weChatApiProvider: WeChatApiProvider,
    private val thumbnailEncoder: ThumbnailEncoder,
) {
    companion object {
        private const val TAG = "XiangWeChatShare"
    }

    suspend fun shareToWeChat(share: AppUtils, channel: ShareChannel): ShareStatus {
        if (!weChatApiProvider.isWeChatInstalled()) {
            Log.w(TAG, "share: WeChat not installed, channel=$channel")
            return ShareStatus.NotInstalled
        }
        // Null title and description become empty strings; only ShareEvent and ShareWork are
        // accepted, and any other AppUtils type throws.
        val desc = when (share) {
            is ShareEvent -> ShareDescription(
                url = "https://app.example/share/event/${share.id}",
                title = share.title ?: "",
                description = share.description ?: "",
                imageUrl = share.imageUrl,
            )
            is ShareWork -> ShareDescription(
                url = "https://app.example/share/work/${share.mbid}",
                title = share.title ?: "",
                description = share.description ?: "",
                imageUrl = share.imageUrl,
            )
            else -> throw NoWhenBranchMatchedException()
        }
        // A null thumbnail is allowed; the message is then sent without thumbData.
        val thumbBytes = thumbnailEncoder.encodeForWeChat(desc.imageUrl)
        val scene = when (channel) {
            ShareChannel.Chat -> SendMessageToWX.Req.WXSceneSession
            ShareChannel.Timeline -> SendMessageToWX.Req.WXSceneTimeline
        }

        // Send the webpage share request through the WeChat SDK.
        val manager = weChatApiProvider as WeChatAuthManager
        // A null api leaves the result at NotAvailable without any SDK call.
        val api = manager.api
        var result = ShareResult.NotAvailable
        if (api != null) {
            // The SDK is asked again about installation; an exception here marks the manager's
            // WeChat check as failed.
            runCatching { api.isWXAppInstalled() }
                .onSuccess { installed ->
                    if (!installed) {
                        Log.w("XiangWeChat", "sendShareReq: WeChat not installed")
                        result = ShareResult.NotInstalled
                    } else {
                        val webpage = WXWebpageObject()
                        webpage.webpageUrl = desc.url
                        val message = WXMediaMessage(webpage)
                        // Title and description are cut to 120 and 200 characters before sending.
                        message.title = desc.title.take(120)
                        message.description = desc.description.take(200)
                        if (thumbBytes != null) {
                            message.thumbData = thumbBytes
                        }
                        val req = SendMessageToWX.Req()
                        // The transaction tag uses the current time in milliseconds, so separate
                        // sends get distinct tags unless they fall in the same millisecond.
                        req.transaction = "share_${System.currentTimeMillis()}"
                        req.message = message
                        req.scene = scene
                        runCatching { api.sendReq(req) }
                            .onSuccess { sent ->
                                Log.i(
                                    "XiangWeChat",
                                    "sendShareReq: api.sendReq returned $sent (scene=$scene thumbBytes=" +
                                        "${thumbBytes?.size ?: 0} url=${desc.url.take(80)})"
                                )
                                // sendReq returning false, or throwing, leaves the result at
                                // NotAvailable.
                                if (sent) {
                                    result = ShareResult.Sent
                                }
                            }
                            .onFailure { e ->
                                WeChatAuthManager.reportError("wechat_share", e)
                            }
                    }
                }
                .onFailure { e ->
                    WeChatAuthManager.reportError("wechat_isInstalled", e)
                    // The SDK threw, so mark it as unusable.
                    manager.wxCheckFailed = true
                }
        }
        // Each SDK outcome maps one-to-one onto the returned status.
        return when (result) {
            ShareResult.Sent -> ShareStatus.Sent
            ShareResult.NotInstalled -> ShareStatus.NotInstalled
            ShareResult.NotAvailable -> ShareStatus.NotAvailable
        }
    }
}
