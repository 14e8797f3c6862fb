/*
 * Runs LiveEventNotifier.refreshNotifications against a proxy EventsApi and reads the posted
 * notifications from Robolectric's shadow NotificationManager. Attendance records carry start
 * times relative to now. The proxy builds each event from JSON titled "Event " plus its id, so a
 * notification's title names the record it came from. The second test refreshes twice with new
 * notifier instances over the same records lambda and moves the start time between the calls.
 */
package app.liveevent

import android.app.Application
import android.app.NotificationManager
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ApplicationProvider
import app.api.EventsApi
import app.network.NetworkModule
import app.preferences.UserPreferencesRepository
import com.ixrolin.xiang.data.dto.EventAttendanceDto
import com.ixrolin.xiang.data.dto.EventAttendanceListResponse
import com.ixrolin.xiang.data.dto.EventDto
import java.lang.reflect.Proxy
import java.time.Instant
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The sync's notification pass: attending events from 10 hours before to 2 hours after their start, by stage. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LiveEventNotifierTest {
    /**
     * One hour in milliseconds; start offsets are written in hours and scaled by this value.
     */
    private val hour = 3_600_000L

    @Test
    fun postsAttendingEventsInTheWindowWithTheirStage() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val now = System.currentTimeMillis()
        // The last field is the ISO-8601 start, now plus inHours; a negative value means the event
        // has already begun.
        fun attendance(id: String, status: String, inHours: Double) =
            EventAttendanceDto(id, status, null, null, null, null, Instant.ofEpochMilli(now + (inHours * hour).toLong()).toString())
        // soon (1 h) and tonight (9 h) fall inside the window, later (11 h) is past the 10-hour
        // limit, and liked is only interested, so two notifications are expected.
        val records = listOf(
            attendance("soon", "attending", 1.0), attendance("tonight", "attending", 9.0),
            attendance("later", "attending", 11.0), attendance("liked", "interested", 1.0),
        )
        LiveEventNotifier(context, api { records }, UserPreferencesRepository(context)).refreshNotifications()
        // Maps each title to its text, so the assertion checks both which events were posted and
        // their stage.
        val posted = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications
            .associate { it.extras.getString(NotificationCompat.EXTRA_TITLE) to it.extras.getString(NotificationCompat.EXTRA_TEXT) }
        assertEquals(mapOf("Event soon" to "Live event phase imminent", "Event tonight" to "Live event phase preview"), posted)
    }

    /** After a process restart, an ongoing event's notification still goes once the event leaves the window. */
    @Test
    fun aNewProcessCancelsTheNotificationOfAnEventThatLeftTheWindow() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // The lambda reads this var on each getAttendances call, so changing it moves the start
        // for the next refresh.
        var startsInHours = -1.0
        val api = api { listOf(EventAttendanceDto("ongoing", "attending", null, null, null, null,
            Instant.ofEpochMilli(System.currentTimeMillis() + (startsInHours * hour).toLong()).toString())) }
        val manager = shadowOf(context.getSystemService(NotificationManager::class.java))
        // One hour after the start lies within the 2-hour tail, so one notification is posted.
        LiveEventNotifier(context, api, UserPreferencesRepository(context)).refreshNotifications()
        assertEquals(1, manager.allNotifications.size)
        // Three hours after the start lies outside the window.
        startsInHours = -3.0
        // The fresh notifier holds nothing from the first one, yet the earlier notification must
        // be gone afterwards.
        LiveEventNotifier(context, api, UserPreferencesRepository(context)).refreshNotifications()
        assertEquals(0, manager.allNotifications.size)
    }

    /** An EventsApi answering [records] and, for each event id, an active event titled by it. */
    private fun api(records: () -> List<EventAttendanceDto>): EventsApi {
        // Uses the app's Moshi setup, so the JSON is read the way the network layer reads it.
        val events = NetworkModule.moshi().adapter(EventDto::class.java)
        // Any EventsApi method other than these two fails the test through error(m.name).
        return Proxy.newProxyInstance(EventsApi::class.java.classLoader, arrayOf(EventsApi::class.java)) { _, m, args ->
            when (m.name) {
                "getAttendances" -> EventAttendanceListResponse(records())
                "getEvent" -> events.fromJson("""{"id":"${args[0]}","display_title":"Event ${args[0]}","is_active":true,"status":"active",""" +
                    """"is_promoting":false,"is_promoting_effective":false,"created_at":"","updated_at":""}""")
                else -> error(m.name)
            }
        } as EventsApi
    }
}
