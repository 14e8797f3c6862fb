package app.auth2

import android.content.Context
import android.net.Uri
import android.util.Log
import auth.AuthCallbackBus
import com.ixrolin.xiang.BuildConfig
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.sentry.Sentry
import org.json.JSONObject

/**
 * WeChat SDK access: deferred API registration and installation detection.
 * Inbound [WeChatCallback] events are published via [callbackBus].
 */
class WeChatAuthManager(
    private val context: Context,
    val callbackBus: AuthCallbackBus,
) : WeChatApiProvider() {

    /**
     * Deferred access to the [IWXAPI] instance, created on first access.
     * Null when creation or registration threw.
     */
    val wxApi: Lazy<IWXAPI?> = lazy {
        // Catching Throwable leaves wxApi null on any SDK failure. Lazy caches that null, so
        // creation is not retried for this instance.
        try {
            WXAPIFactory.createWXAPI(context, BuildConfig.WECHAT_APP_ID, true)
                ?.also { it.registerApp(BuildConfig.WECHAT_APP_ID) }
        } catch (e: Throwable) {
            Log.w("XiangWeChat", "createWXAPI/registerApp threw: ${e.message}")
            reportError("wechat_registerApp", e)
            null
        }
    }

    /** The SDK instance, or null when creation or registration threw. */
    val api: IWXAPI? get() = wxApi.value

    /**
     * Set once the installation probe has thrown; later probes return false
     * without calling the SDK again.
     */
    @Volatile
    var wxCheckFailed: Boolean = false

    override fun isWeChatInstalled(): Boolean {
        // After one failed probe, this returns false without calling the SDK again.
        if (wxCheckFailed) return false
        val api = wxApi.value ?: return false
        return runCatching { api.isWXAppInstalled }.getOrElse { e ->
            Log.w("XiangWeChat", "isWXAppInstalled threw: ${e.message}")
            reportError("wechat_isInstalled", e)
            wxCheckFailed = true
            false
        }
    }

    companion object {
        /**
         * Maps a WeChat message payload (JSON with `event_id` or `work_mbid`)
         * to an in-app `xiang://` deep link, or null when neither is present.
         */
        fun buildDeepLinkUri(messageExt: String): Uri? {
            if (messageExt.isBlank()) return null
            // Malformed JSON yields null rather than throwing.
            val json = runCatching { JSONObject(messageExt) }.getOrNull() ?: return null
            json.optString("event_id").takeUnless { it.isBlank() }?.let {
                return Uri.parse("xiang://event/$it")
            }
            json.optString("work_mbid").takeUnless { it.isBlank() }?.let {
                return Uri.parse("xiang://work/$it")
            }
            return null
        }

        /** Reports a WeChat SDK failure to Sentry; reporting errors are swallowed. */
        fun reportError(operation: String, e: Throwable) {
            // A failure while reporting is dropped, so the caller's fallback value is still
            // returned.
            runCatching {
                Sentry.captureException(e) { scope -> scope.setTag("operation", operation) }
            }
        }
    }
}
