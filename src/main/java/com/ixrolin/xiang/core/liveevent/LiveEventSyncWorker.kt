package com.ixrolin.xiang.core.liveevent

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.liveevent.LiveEventAlarmScheduler
import app.liveevent.LiveEventNotifier

/**
 * Background worker that reschedules the LiveEvent alarms (when its input
 * data asks for it) and then refreshes the LiveEvent notifications.
 *
 * The two facade calls are independent — a failure rescheduling alarms must
 * not skip the notification refresh, so each runs in its own try and the
 * result is failure if EITHER failed.
 */
class LiveEventSyncWorker(
    appContext: Context,
    params: WorkerParameters,
    private val scheduler: LiveEventAlarmScheduler,
    private val notifier: LiveEventNotifier,
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        // An absent key reads as false, so only the notification refresh runs.
        val rescheduleAlarms = inputData.getBoolean("reschedule_alarms", false)
        var failed = false
        if (rescheduleAlarms) {
            try {
                scheduler.scheduleAlarms()
            } catch (t: Throwable) {
                // Recorded, not rethrown, so the refresh below still runs.
                failed = true
            }
        }
        try {
            notifier.refreshNotifications()
        } catch (t: Throwable) {
            failed = true
        }
        // failure() is final: WorkManager does not retry this run.
        return if (failed) Result.failure() else Result.success()
    }

    /**
     * Empty companion gives the extension functions called on LiveEventSyncWorker a receiver.
     */
    companion object
}
