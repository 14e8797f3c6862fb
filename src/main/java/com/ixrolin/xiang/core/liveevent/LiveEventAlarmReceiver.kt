/*
 * Turns the LiveEvent alarm broadcast into background work. Intents whose action is not the FIRE
 * action are ignored; otherwise a one-time LiveEventSyncWorker request using the scheduler's
 * constraints is enqueued.
 */
package com.ixrolin.xiang.core.liveevent

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import app.liveevent.LiveEventScheduler

/**
 * BroadcastReceiver for the LiveEvent alarm broadcast. Enqueues a one-time
 * [LiveEventSyncWorker] unless one is already pending.
 */
class LiveEventAlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != "com.ixrolin.xiang.liveevent.FIRE") return

        // No input data is set, so the worker reads reschedule_alarms as false and only refreshes
        // notifications.
        val request = OneTimeWorkRequestBuilder<LiveEventSyncWorker>()
            .setConstraints(LiveEventScheduler.buildConstraints())
            .build()

        // KEEP leaves an already pending liveevent-sync request in place and drops this one, so
        // repeated alarms do not pile up syncs.
        WorkManager.getInstance(context).enqueueUniqueWork(
            "liveevent-sync",
            ExistingWorkPolicy.KEEP,
            request,
        )
    }
}
