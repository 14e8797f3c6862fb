/*
 * Manages push through the JPush SDK. initialize stops early when the app key is blank; otherwise
 * it runs two IO-dispatched tasks, the second given an escalating delay list. registrationToken is
 * the shared state: registerDeviceToken sends its current value to UserApi and does nothing while
 * it is null. setPushEnabled and createNotificationChannels are independent of that flow. Each SDK
 * or network call catches its own failure instead of throwing.
 */
package jpush

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import app.api.UserApi
import cn.jpush.android.api.JPushInterface
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.data.dto.DeviceTokenRequest
import io.sentry.android.core.SentryLogcatAdapter
import kotlinx.coroutines.delay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

class ChinaJPushManager(val context: Context, private val userApi: UserApi) {

    /**
     * Holds the latest push token, or null before one is known; registerDeviceToken reads its
     * value once per call.
     */
    val registrationToken = MutableStateFlow<String?>(null)

    suspend fun initialize() {
        // A blank key ends initialization before any SDK work, after passing a message to r0_2.
        if (JPUSH_APP_KEY.isBlank()) {
            SentryLogcatAdapter.w("ChinaJPushManager", "JPush AppKey missing — skipping init (set jpush.app.key in local.properties)")
            return
        }

        withContext(Dispatchers.IO) {
            runCatching {
                JPushInterface.setDebugMode(false)
                JPushInterface.init(context)
            }.onFailure { SentryLogcatAdapter.e("ChinaJPushManager", "JPushInterface.init failed", it) }
        }

        // Seven values doubling from 1000 to 32000, then 60000: the waits between reads of the
        // registration id until JPush has one; the first id found is stored and registered.
        val delays = listOf(1000L, 2000L, 4000L, 8000L, 16000L, 32000L, 60000L)
        withContext(Dispatchers.IO) {
            for (wait in delays) {
                val id = runCatching { JPushInterface.getRegistrationID(context) }.getOrNull()
                if (!id.isNullOrBlank()) {
                    registrationToken.value = id
                    registerDeviceToken()
                    break
                }
                delay(wait)
            }
        }
    }

    suspend fun registerDeviceToken() {
        // With no token yet, this returns without a network call, so a later call is needed once
        // the token arrives.
        val token = registrationToken.value ?: return
        // An exception from the request is caught and passed to r0_2, so a registration failure
        // never reaches the caller.
        runCatching {
            userApi.registerDeviceToken(
                DeviceTokenRequest(
                    null,
                    "com.ixrolin.xiang.cn",
                    "android_china_jpush",
                    token,
                )
            )
        }.onFailure { SentryLogcatAdapter.e("ChinaJPushManager", "device-token register failed", it) }
    }

    fun setPushEnabled(enabled: Boolean) {
        runCatching {
            if (enabled) JPushInterface.resumePush(context)
            else JPushInterface.stopPush(context)
        }.onFailure { SentryLogcatAdapter.e("ChinaJPushManager", "setPushEnabled($enabled) failed", it) }
    }

    fun createNotificationChannels() {
        // Returns quietly if the system service is unavailable. Creating a channel whose ID
        // already exists updates its name and description but keeps its original importance, so
        // the importance levels below take effect only on first creation.
        val nm = context.getSystemService(NotificationManager::class.java) ?: return
        nm.createNotificationChannels(
            listOf(
                NotificationChannel("event_reminders", context.getString(R.string.channel_event_reminders), NotificationManager.IMPORTANCE_DEFAULT),
                NotificationChannel("new_recordings", context.getString(R.string.channel_new_recordings), NotificationManager.IMPORTANCE_LOW),
                NotificationChannel("daily_content", context.getString(R.string.channel_daily_content), NotificationManager.IMPORTANCE_LOW),
                NotificationChannel("evening_live", context.getString(R.string.channel_evening_live), NotificationManager.IMPORTANCE_DEFAULT),
                NotificationChannel(
                    "live_events",
                    context.getString(R.string.live_event_channel_name),
                    NotificationManager.IMPORTANCE_LOW,
                ).apply {
                    description = context.getString(R.string.live_event_channel_description)
                    setShowBadge(false)
                },
                NotificationChannel("membership_reminders", context.getString(R.string.channel_membership_reminders), NotificationManager.IMPORTANCE_DEFAULT)
                    .apply { description = context.getString(R.string.channel_membership_reminders_description) },
                NotificationChannel("social_burst", context.getString(R.string.channel_social_burst), NotificationManager.IMPORTANCE_DEFAULT)
                    .apply { description = context.getString(R.string.channel_social_burst_description) },
            )
        )
    }

    private companion object {
        const val JPUSH_APP_KEY = ""
    }
}
