package app.liveevent

import android.app.AlarmManager
import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.api.EventsApi
import app.repository.EventApiService
import com.ixrolin.xiang.data.dto.EventAttendanceDto
import com.ixrolin.xiang.data.dto.EventAttendanceListResponse
import java.lang.reflect.Proxy
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowSystem
import org.robolectric.shadows.ShadowSystemClock

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LiveEventReminderTest {
    private val hour = 3_600_000L

    /** An EventsApi that answers only getAttendances, with the given records. */
    private fun api(vararg records: EventAttendanceDto): EventsApi =
        Proxy.newProxyInstance(EventsApi::class.java.classLoader, arrayOf(EventsApi::class.java)) { _, m, _ ->
            check(m.name == "getAttendances") { m.name }
            EventAttendanceListResponse(records.toList())
        } as EventsApi

    private fun attendance(id: String, status: String, startMillis: Long) =
        EventAttendanceDto(id, status, null, null, null, null, Instant.ofEpochMilli(startMillis).toString())

    @Test
    fun attendedEventGetsFourPhaseAlarmsAndTheFirstFiresTheSyncAtItsTime() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        ShadowAlarmManager.setAutoSchedule(true) // alarms fire when the clock passes their time
        val now = System.currentTimeMillis()
        // The alarms fire on Robolectric's clock: bring it to the wall clock the scheduler reads.
        ShadowSystemClock.advanceBy(Duration.ofMillis(now - ShadowSystem.currentTimeMillis()))
        val start = now + 12 * hour
        val scheduler = LiveEventAlarmScheduler(
            context,
            EventApiService(api(attendance("e1", "attending", start), attendance("e2", "interested", start))),
        )
        runBlocking { scheduler.scheduleAlarms() }

        val alarms = shadowOf(context.getSystemService(AlarmManager::class.java)).scheduledAlarms
        // Only the attending record gets alarms: start - 10h, start - 2h, start, start + 2h.
        assertEquals(
            listOf(start - 10 * hour, start - 2 * hour, start, start + 2 * hour),
            alarms.map { it.triggerAtMs }.sorted(),
        )

        val workManager = WorkManager.getInstance(context)
        assertEquals(0, workManager.getWorkInfosForUniqueWork("liveevent-sync").get().size)
        // Move the clock past the preview instant: the alarm fires its broadcast to LiveEventAlarmReceiver.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start - 10 * hour - now + 1000))
        val infos = workManager.getWorkInfosForUniqueWork("liveevent-sync").get()
        assertEquals(1, infos.size)
        assertEquals(WorkInfo.State.ENQUEUED, infos[0].state)
    }
}
