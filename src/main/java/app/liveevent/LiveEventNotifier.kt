package app.liveevent

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.api.EventsApi
import app.preferences.UserPreferencesRepository
import app.util.pickByLanguage
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.data.dto.EventAttendanceDto
import com.ixrolin.xiang.data.dto.EventDto
import io.sentry.Sentry
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.flow.firstOrNull

/**
 * Renders system notifications for [EventAttendanceDto] records with
 * status=`attending` and event.event_date in [now - 2h, now + 10h].
 */
class LiveEventNotifier(
    private val context: Context,
    private val eventsApi: EventsApi,
    private val userPreferences: UserPreferencesRepository,
) {

    /**
     * Active set of notification IDs we've already posted in the current
     * process lifetime. Used to leave system-level untouched entries alone
     * (we never cancel notifications we didn't author).
     */
    private val scheduledNotificationIds = mutableSetOf<Int>()

    /**
     * Synchronizes the system tray with the user's currently-attending
     * event set:
     *
     *  1. Fetch attendance feed
     *  2. Filter to `status=="attending"` & event_date ∈ [now-2h, now+10h]
     *  3. Fan out runCatching-per-event-fetch so a single 404 doesn't kill
     *     the whole refresh
     *  4. Post each survivor with a deep-link into EventDetail
     *  5. Cancel previously posted notifications that are no longer in
     *     the window
     */
    suspend fun refreshNotifications() {
        val now = OffsetDateTime.now(ZoneId.systemDefault())

        // On fetch failure this returns before the cancel pass, so posted notifications and the
        // tracked ID set stay unchanged.
        val attendance = runCatching { eventsApi.getAttendances(100, 0) }
            .onFailure { t ->
                Sentry.captureException(t)
            }
            .getOrNull()
            ?.attendances
            ?: return

        // Falls back to "zh-CN" when no preference or no metadata language is available.
        val language = userPreferences.preferencesFlow.firstOrNull()?.metadataLanguage ?: "zh-CN"

        val withinWindow = attendance.filter { dto ->
            if (dto.status != "attending") return@filter false
            val start = dto.eventDate.parseDateTime() ?: return@filter false
            // Counting minutes and dividing by 60.0 keeps part-hours, so 90 minutes gives 1.5.
            // Leftover seconds are dropped.
            val hoursFromNow = ChronoUnit.MINUTES.between(now, start) / 60.0
            // Both ends are inclusive: from 10 hours before the start to 2 hours after it.
            hoursFromNow in -2.0..10.0
        }

        // Per-event notification pass. A failed event-info fetch on one
        // entry doesn't prevent posting the others.

        val renderedNow = mutableSetOf<Int>()
        for (dto in withinWindow) {
            val eventStart = dto.eventDate.parseDateTime() ?: continue
            // If the event fetch fails, the ID is left out of renderedNow, so an earlier
            // notification for this event is cancelled below.
            val event: EventDto? = runCatching {
                eventsApi.getEvent(dto.eventId)
            }.getOrNull()
            if (event == null) continue

            // The mask keeps the hash non-negative and under 32768, so IDs fall in 2100..34867.
            // Different event ids can share an ID.
            val notificationId = NOTIFICATION_ID_BASE + (dto.eventId.hashCode() and 0x7FFF)
            val startsInHours = ChronoUnit.MINUTES.between(now, eventStart) / 60.0
            val title = event.displayTitle
                ?: pickByLanguage(event.titleZh, event.titleEn, language, null)
                ?: context.getString(R.string.live_event_channel_name)
            val venueName = event.venue?.let { pickByLanguage(it.nameZh, it.nameEn, language, null) }

            // The notification shows what state the event is in.
            val stage = when {
                // Zero or fewer hours left is ONGOING, more than 0 up to 2 is IMMINENT, and more
                // than 2 is PREVIEW.
                startsInHours <= 0.0 -> ReminderStage.ONGOING
                startsInHours <= 2.0 -> ReminderStage.IMMINENT
                else -> ReminderStage.PREVIEW
            }
            val phaseCopy = when (stage) {
                ReminderStage.PREVIEW -> context.getString(R.string.live_event_phase_preview)
                ReminderStage.IMMINENT -> context.getString(R.string.live_event_phase_imminent)
                ReminderStage.ONGOING -> context.getString(R.string.live_event_phase_ongoing)
            }

            // Deep link into the event detail surface via the
            // xiang://event/{id} scheme.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("xiang://event/${dto.eventId}")).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // The request code equals the notification ID, so each event keeps its own
            // PendingIntent and a repost updates it in place.
            val pending = PendingIntent.getActivity(
                context,
                notificationId,
                intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
            )

            val subtitle = listOfNotNull(phaseCopy, venueName).joinToString(" · ")

            val notification = NotificationCompat.Builder(context, "live_events")
                .setContentTitle(title)
                .setContentText(subtitle)
                .setSmallIcon(R.mipmap.ic_launcher_foreground)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setCategory(Notification.CATEGORY_EVENT)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pending)
                .build()

            runCatching {
                NotificationManagerCompat.from(context).notify(notificationId, notification)
            }.onFailure { t ->
                // notify() can fail, e.g. with a SecurityException when
                // POST_NOTIFICATIONS was revoked at runtime. Report it and
                // move on to the next event.
                Sentry.captureException(t)
            }
            // The ID is recorded even if notify() failed, so the next pass still treats it as one
            // of ours.
            renderedNow.add(notificationId)
        }

        // Cancel notifications we previously posted but are no longer in
        // the active window. We only touch IDs we authored.
        val notificationManager = NotificationManagerCompat.from(context)
        // IDs posted earlier in this process are cancelled, and so are those still showing on this
        // channel, as the set lives in memory and starts empty after a restart.
        val obsolete = scheduledNotificationIds + notificationManager.activeNotifications
            .filter { it.notification.channelId == "live_events" }.map { it.id } - renderedNow
        for (id in obsolete) {
            notificationManager.cancel(id)
        }
        // The tracked set is replaced by this pass's IDs, so an ID is cancelled at most once.
        scheduledNotificationIds.clear()
        scheduledNotificationIds.addAll(renderedNow)
    }

    companion object {
        /**
         * Base for notification IDs that are dynamically derived from the
         * event id. We hash the event id into the low 15 bits and offset by
         * this base.
         */
        private const val NOTIFICATION_ID_BASE = 2100

        /**
         * Backend `event_date` arrives as ISO 8601 with offset. Try the
         * strict format first, then fall back to [OffsetDateTime.parse]'s
         * default format.
         */
        private fun String?.parseDateTime(): OffsetDateTime? {
            // Null or blank input yields null, and so does a string that neither parse accepts.
            if (this == null || isBlank()) return null
            return runCatching {
                OffsetDateTime.parse(
                    this,
                    DateTimeFormatter.ISO_OFFSET_DATE_TIME,
                )
            }.recoverCatching {
                OffsetDateTime.parse(this)
            }.getOrNull()
        }
    }
}
