package com.ixrolin.xiang.core.liveevent

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.liveevent.LiveEventScheduler
import app.preferences.PreferencesRepository
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.runBlocking

/**
 * Reschedules the LiveEvent sync after a device reboot, if the user has opted in.
 */
@AndroidEntryPoint
class LiveEventBootReceiver : BroadcastReceiver() {

    @Inject
    lateinit var bootComponent: PreferencesRepository

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        // The quick-boot action is accepted as well, for devices that send it on power-on.
        if (action != Intent.ACTION_BOOT_COMPLETED && action != "android.intent.action.QUICKBOOT_POWERON") return

        // Blocks briefly to read the opt-in flag; a failed read counts as disabled.
        val enabled = runCatching {
            // runBlocking holds the main thread, and onReceive must return quickly, so this read
            // has to stay short.
            runBlocking {
                bootComponent.getLiveEventNotificationsEnabledNow()
            }
        }.getOrDefault(false)

        // With the opt-in off or unreadable, nothing is rescheduled after boot.
        if (enabled) LiveEventScheduler.scheduleLiveEventSync(context)
    }
}
