package app.liveevent

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import app.repository.EventApiService
import com.ixrolin.xiang.core.liveevent.LiveEventAlarmReceiver
import android.util.Log
import java.time.Instant
import java.time.OffsetDateTime

/**
 * Schedules per-event alarms for the four-phase reminder lifecycle.
 * Reads the user's `attending` / `purchased` attendances, resolves
 * `event_date`, and fires alarms at four instants:
 *
 *   Preview  = event.start - 10h
 *   Imminent = event.start - 2h
 *   Ongoing  = event.start
 *   Dismiss  = event.start + 2h
 */
class LiveEventAlarmScheduler(
    private val context: Context,
    private val eventsRepository: EventApiService,
) {
    /**
     * Lazy, so the system service is only looked up when the first alarm is scheduled.
     */
    private val alarmManager: AlarmManager by lazy {
        context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    }

    /**
     * Re-fetches the active attendance + schedules all four phases for
     * each eligible attendance. Pass-through reschedule replaces any
     * prior `PendingIntent` for the same key.
     *
     * Failure of one attendance does not abort the rest — attendances
     * with a malformed date are skipped, and alarm scheduling failures
     * are logged and skipped.
     */
    suspend fun scheduleAlarms() {
        val attendance = runCatching {
            eventsRepository.fetchAttendance(50)
        }.onFailure { t ->
            // A failed fetch is not fatal: the next foreground sync
            // schedules the alarms again.
            Log.w("LiveEventAlarmScheduler", "attendance fetch failed — will retry next foreground", t)
        }.getOrNull().orEmpty()

        for (record in attendance) {
            // Only these two statuses get alarms; any other status is skipped.
            if (record.status != "attending" && record.status != "purchased") continue
            // The date is tried as an offset date-time first, then as an Instant; a null, blank or
            // unparseable date skips the record without scheduling anything.
            val startUtc = record.eventDate?.takeIf { it.isNotBlank() }
                ?.let { date -> runCatching { OffsetDateTime.parse(date).toInstant().toEpochMilli() }
                    .getOrElse { runCatching { Instant.parse(date).toEpochMilli() }.getOrNull() } }
                ?: continue

            @Suppress("MagicNumber")
            val dismissAt = startUtc + 2 * 60L * 60L * 1000L

            scheduleAlarm(
                eventId = record.eventId,
                phase = ReminderPhase.Preview,
                triggerAtUtcMillis = startUtc - 10 * 60L * 60L * 1000L,
            )
            scheduleAlarm(
                eventId = record.eventId,
                phase = ReminderPhase.Imminent,
                triggerAtUtcMillis = startUtc - 2 * 60L * 60L * 1000L,
            )
            scheduleAlarm(
                eventId = record.eventId,
                phase = ReminderPhase.Ongoing,
                triggerAtUtcMillis = startUtc,
            )
            scheduleAlarm(
                eventId = record.eventId,
                phase = ReminderPhase.Dismiss,
                triggerAtUtcMillis = dismissAt,
            )
        }
    }

    /**
     * Schedules a single phase alarm.
     */
    fun scheduleAlarm(
        eventId: String,
        phase: ReminderPhase,
        triggerAtUtcMillis: Long,
    ) {
        // Instants already past are dropped, so a rerun at 17:00 for an 18:00 start only schedules
        // Ongoing and Dismiss.
        if (triggerAtUtcMillis <= System.currentTimeMillis()) {
            // Trigger instant already passed — skip silently.
            return
        }

        val intent = Intent(context, LiveEventAlarmReceiver::class.java).apply {
            action = "com.ixrolin.xiang.liveevent.FIRE"
            putExtra("event_id", eventId)
            putExtra("phase", phase.name)
            // The data URI differs per event and phase, and Intent matching compares data but not
            // extras, so two phases never share one PendingIntent.
            data = Uri.parse("xiang-live://$eventId/${phase.name}")
        }
        // The same event and phase always give the same request code, so each reschedule updates
        // and replaces the earlier alarm instead of adding a second one.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            eventId.hashCode() xor phase.ordinal,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
        runCatching {
            // Android 12+ (S, API 31) introduces the SCHEDULE_EXACT_ALARM
            // permission gate — `setExactAndAllowWhileIdle` throws
            // SecurityException when the permission isn't held. Branch
            // explicitly so inexact-permitted builds still get notified
            // (degraded delivery, not failure).
            // Raw `0` here is `AlarmManager.RTC_WAKEUP`.
            @Suppress("MagicNumber")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                !alarmManager.canScheduleExactAlarms()
            ) {
                // Inexact delivery: the alarm may fire later than the trigger instant.
                alarmManager.setAndAllowWhileIdle(
                    0,
                    triggerAtUtcMillis,
                    pendingIntent,
                )
            } else {
                alarmManager.setExactAndAllowWhileIdle(
                    0,
                    triggerAtUtcMillis,
                    pendingIntent,
                )
            }
        }.onFailure { t ->
            Log.w(
                "LiveEventAlarmScheduler",
                "alarm schedule failed for $eventId/$phase",
                t,
            )
        }
    }

    companion object
}
