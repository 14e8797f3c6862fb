package auth

import android.net.Uri
import app.auth2.WeChatCallback
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel

/**
 * Carries sign-in callbacks to the waiting sign-in flow: the Apple callback deep link
 * (`xiang://auth/apple?...`, forwarded by MainActivity) and the WeChat SendAuth answer
 * (published by WeChatEntryHandler). Each callback goes to one waiting receiver; only the
 * latest undelivered one is kept.
 */
class AuthCallbackBus {
    class Callbacks<T> {
        private val channel = Channel<T>(1, BufferOverflow.DROP_OLDEST)

        fun tryEmit(value: T): Boolean = channel.trySend(value).isSuccess

        suspend fun receive(): T = channel.receive()
    }

    val callbacks = Callbacks<Uri>()

    /** The Apple callback URIs that [callbacks] receives. */
    val appleCallbacks: Callbacks<Uri> get() = callbacks

    val wechatCallbacks = Callbacks<WeChatCallback>()

    fun publish(callback: WeChatCallback) {
        wechatCallbacks.tryEmit(callback)
    }
}
