package app.liveevent

import android.app.AlarmManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.hilt.work.WorkerAssistedFactory
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.di.AppComponent
import app.repository.EventApiService
import com.ixrolin.xiang.core.liveevent.LiveEventBootReceiver
import com.ixrolin.xiang.data.dto.EventAttendanceRequest
import dagger.hilt.android.internal.modules.ApplicationContextModule
import java.time.Duration
import java.time.OffsetDateTime
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowSystem
import org.robolectric.shadows.ShadowSystemClock
import start.StubServers
import start.signIn
import start.signOut

/**
 * Live-event reminders through the app's graph (its worker factory, provider 40) and the backend replacement: a boot
 * broadcast reschedules the four phase alarms of an attended event, and its first alarm fires the notification sync at
 * its time. (The sync's notification pass reads java.time's wall clock, which Robolectric's clock does not move: what
 * it posts is LiveEventNotifierTest's.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LiveEventReminderTest {
    private val hour = 3_600_000L

    @Test
    fun bootReschedulesTheAttendedEventsAlarmsAndTheFirstFiresTheSyncAtItsTime() = runBlocking {
        StubServers.startAll()
        val context = ApplicationProvider.getApplicationContext<Application>()
        val graph = AppComponent(ApplicationContextModule(context))
        val workers = graph.provider40.get() as WorkerAssistedFactory<*>
        WorkManagerTestInitHelper.initializeTestWorkManager(context, Configuration.Builder().setExecutor(SynchronousExecutor())
            .setWorkerFactory(object : WorkerFactory() {
                override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) =
                    workers.create(appContext, workerParameters)
            }).build())
        val workManager = WorkManager.getInstance(context)
        suspend fun runTheSync() {
            val id = workManager.getWorkInfosForUniqueWork("liveevent-sync").get().single().id
            WorkManagerTestInitHelper.getTestDriver(context)!!.setAllConstraintsMet(id)
            withTimeout(10_000) { while (workManager.getWorkInfoById(id).get()!!.state != WorkInfo.State.SUCCEEDED) delay(20) }
        }
        ShadowAlarmManager.setAutoSchedule(true) // alarms fire when the clock passes their time
        val now = System.currentTimeMillis()
        // The alarms fire on Robolectric's clock: bring it to the wall clock the scheduler reads.
        ShadowSystemClock.advanceBy(Duration.ofMillis(now - ShadowSystem.currentTimeMillis()))
        graph.signIn("wx-reminders")
        val events = (graph.eventApiServiceProvider.get() as EventApiService).api
        events.updateAttendance("evt-sh-3", EventAttendanceRequest("attending"))
        events.updateAttendance("evt-sh-2", EventAttendanceRequest("interested"))
        val start = OffsetDateTime.parse(events.getEvent("evt-sh-3").eventDate).toInstant().toEpochMilli()

        LiveEventBootReceiver().onReceive(context, Intent(Intent.ACTION_BOOT_COMPLETED))
        runTheSync()
        // Only the attending record gets alarms: start - 10h, start - 2h, start, start + 2h.
        val alarms = shadowOf(context.getSystemService(AlarmManager::class.java)).scheduledAlarms
        assertEquals(listOf(start - 10 * hour, start - 2 * hour, start, start + 2 * hour), alarms.map { it.triggerAtMs }.sorted())

        // Past the preview instant, its alarm's broadcast queues the notification sync again, which the graph's worker runs.
        assertEquals(WorkInfo.State.SUCCEEDED, workManager.getWorkInfosForUniqueWork("liveevent-sync").get().single().state)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start - 10 * hour - System.currentTimeMillis() + 60_000))
        val queued = workManager.getWorkInfosForUniqueWork("liveevent-sync").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, queued.state)
        runTheSync()
        graph.signOut()
    }
}
