package com.ixrolin.xiang.core.liveevent

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.liveevent.LiveEventScheduler

/**
 * Reschedules the LiveEvent sync after a device reboot. The preferences hold no opt-in for
 * live-event reminders (the notifier and the alarm receiver post them unconditionally), so the
 * reminders stay enabled.
 */
class LiveEventBootReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        // The quick-boot action is accepted as well, for devices that send it on power-on.
        if (action != Intent.ACTION_BOOT_COMPLETED && action != "android.intent.action.QUICKBOOT_POWERON") return

        LiveEventScheduler.scheduleLiveEventSync(context)
    }
}
