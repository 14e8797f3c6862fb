package app.wechatpay

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** Carries WeChat Pay errCodes from WXPayEntryActivity to the waiting [WeChatPayManager]. */
class PayCallbackBus {
    private val flow = MutableSharedFlow<Int>(extraBufferCapacity = 8)

    val payResults: SharedFlow<Int> = flow.asSharedFlow()

    val results = Publisher()

    inner class Publisher {
        fun publish(errCode: Int) {
            flow.tryEmit(errCode)
        }
    }
}
