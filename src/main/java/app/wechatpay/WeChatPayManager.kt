package app.wechatpay

import app.api.SubscriptionApi
import app.auth2.WeChatAuthManager
import com.ixrolin.xiang.data.dto.WeChatCreateOrderRequest
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import io.sentry.android.core.SentryLogcatAdapter
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Drives the WeChat in-app payment flow.
 *
 * Flow:
 *  1. [startWeChatPay] creates a backend order and receives the signed PayReq params.
 *  2. A [PayReq] is built and handed to the WeChat SDK. If the WeChat API is unavailable or
 *     `sendReq` fails, the payment is reported as an [Error].
 *  3. The manager waits for the payment callback on [payCallbackBus] and maps its errCode to a
 *     [PayResult]. A successful payment is reported as [Pending] with the prepay id.
 */
class WeChatPayManager(
    private val subscriptionApi: SubscriptionApi,
    private val weChatApiProvider: WeChatAuthManager,
    private val payCallbackBus: PayCallbackBus,
) {

    init {
        // The buffered flow is created but never kept.
        MutableSharedFlow<Any>(extraBufferCapacity = 8)
    }

    /**
     * Creates a backend order, starts WeChat Pay, and suspends until the payment callback
     * arrives. Returns [Pending] on a successful payment, [UserCancelled] on cancel or
     * timeout, or [Error] otherwise.
     */
    suspend fun startWeChatPay(productId: String): PayResult {
        // 1. Create the order and get the PayReq params.
        val prepay = try {
            subscriptionApi.createWeChatOrder(WeChatCreateOrderRequest(productId))
        } catch (e: Throwable) {
            // A null exception message falls back to the fixed text.
            return Error("CREATE_ORDER_FAILED", e.message ?: "Failed to create WeChat Pay order")
        }

        // 2. Launch the WeChat SDK. A missing API or a failed sendReq counts as not launched.
        val req = PayReq().apply {
            appId = prepay.appId
            partnerId = prepay.partnerId
            prepayId = prepay.prepayId
            packageValue = prepay.packageValue
            nonceStr = prepay.nonceStr
            timeStamp = prepay.timestamp
            sign = prepay.sign
        }
        // A null wxApi counts as not launched, the same as sendReq returning false.
        val launched = weChatApiProvider.wxApi.value?.let { api ->
            try {
                api.sendReq(req)
            } catch (e: Throwable) {
                // Must not crash on an SDK failure.
                SentryLogcatAdapter.w("XiangWeChat", "sendPayReq failed: ${e.message}")
                WeChatAuthManager.reportError("wechat_pay_sendreq", e)
                // Returning false here reports the SDK failure as WECHAT_UNAVAILABLE below.
                false
            }
        } ?: false
        if (!launched) {
            return Error("WECHAT_UNAVAILABLE", "WeChat app is not installed or unavailable")
        }

        // 3. Wait for the payment callback, giving up after the timeout.
        val errCode = withTimeoutOrNull(PAY_CALLBACK_TIMEOUT_MS) {
            // Only the first errCode ends the wait; collection stops once it arrives.
            payCallbackBus.payResults.first()
        }

        return when (errCode) {
            // Success maps to Pending, not a final result, and carries the prepay id as the order
            // id.
            BaseResp.ErrCode.ERR_OK -> Pending(prepay.prepayId)
            BaseResp.ErrCode.ERR_USER_CANCEL -> UserCancelled("user_cancelled")
            // Null means withTimeoutOrNull expired, so it is reported as a cancel rather than an
            // error.
            null -> UserCancelled("timeout")
            else -> Error("WECHAT_PAY_FAILED", "errCode=$errCode")
        }
    }

    private companion object {
        /** Maximum time to wait for the payment callback before giving up. */
        const val PAY_CALLBACK_TIMEOUT_MS = 5 * 60 * 1000L
    }
}
