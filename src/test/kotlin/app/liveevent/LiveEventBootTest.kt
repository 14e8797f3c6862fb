/*
 * Calls LiveEventBootReceiver.onReceive directly with two broadcasts against a test WorkManager
 * and counts the unique work named liveevent-sync after each.
 */
package app.liveevent

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.ixrolin.xiang.core.liveevent.LiveEventBootReceiver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A boot broadcast queues the sync that reschedules the alarms; other broadcasts queue nothing. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LiveEventBootTest {
    @Test
    fun bootQueuesTheAlarmReschedule() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The test WorkManager must be initialised before getInstance is called in this process.
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        val workManager = WorkManager.getInstance(context)

        // A time-change broadcast must enqueue nothing under that name.
        LiveEventBootReceiver().onReceive(context, Intent(Intent.ACTION_TIME_CHANGED))
        assertEquals(0, workManager.getWorkInfosForUniqueWork("liveevent-sync").get().size)

        LiveEventBootReceiver().onReceive(context, Intent(Intent.ACTION_BOOT_COMPLETED))
        val infos = workManager.getWorkInfosForUniqueWork("liveevent-sync").get()
        // Exactly one record: the boot broadcast enqueued the unique work once.
        assertEquals(1, infos.size)
    }
}
