package push

import jpush.ChinaJPushManager

/**
 * The application's [IChinaJPushManager]: on create it only registers the notification channels.
 * The JPush SDK itself starts later, after consent, in `PushCoordinator.runPrivacyGatedInit`.
 */
class PushChannelsInitializer(private val manager: ChinaJPushManager) : IChinaJPushManager {
    override fun initialize() {
        manager.createNotificationChannels()
    }
}
