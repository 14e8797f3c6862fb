/*
 * Keeps WorkManager membership reminders in step with the entitlement expiry. A collector started
 * at construction reduces the manager's state flow to the expiry instant and skips repeats, so
 * tier or flag changes alone never reschedule. Each new expiry goes to scheduleReminders, which
 * clears both named jobs and then enqueues new ones. This includes the null of the default state,
 * which is seen on first collection.
 */
package membership

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import com.ixrolin.xiang.core.entitlement.MembershipReminderWorker
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class EntitlementHolder(
    val context: Context,
    val entitlementManager: EntitlementManager,
) {
    /**
     * SupervisorJob keeps the scope alive if a child fails, and the empty handler drops uncaught
     * exceptions from the collector.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default + CoroutineExceptionHandler { _, _ -> })

    init {
        // Each new membership end re-plans the 7-day and 1-day reminders.
        scope.launch {
            entitlementManager.entitlementStateFlow.map { it.expiresAt }.distinctUntilChanged()
                .collect { scheduleReminders(it) }
        }
    }

    /** Cancels both reminders, then enqueues those still ahead of now, 7 days and 1 day before [instant]. */
    fun scheduleReminders(instant: Instant?) {
        val workManager = WorkManager.getInstance(context)
        workManager.cancelUniqueWork("xiang-membership-reminder-" + MembershipReminderWorker.KIND_7D)
        workManager.cancelUniqueWork("xiang-membership-reminder-" + MembershipReminderWorker.KIND_1D)
        // A null expiry only cancels, leaving no reminders queued.
        if (instant == null) return
        for ((kind, days) in listOf(MembershipReminderWorker.KIND_7D to 7L, MembershipReminderWorker.KIND_1D to 1L)) {
            // A null request skips that reminder. For an expiry ten days ahead, the 7-day job
            // targets three days from now and the 1-day job nine days from now.
            val request = MembershipReminderScheduler.scheduleReminder(kind, instant.minus(Duration.ofDays(days))) ?: continue
            // Uses the same unique name that is cancelled above, so the next call can clear this
            // job.
            workManager.enqueueUniqueWork("xiang-membership-reminder-$kind", ExistingWorkPolicy.KEEP, request)
        }
    }
}
