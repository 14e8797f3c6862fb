package com.ixrolin.xiang.core.widget

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.glance.ExperimentalGlanceApi
import androidx.glance.appwidget.compose
import androidx.hilt.work.WorkerAssistedFactory
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.testing.TestListenableWorkerBuilder
import app.di.AppComponent
import com.ixrolin.xiang.XiangApplication
import dagger.hilt.android.internal.modules.ApplicationContextModule
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import start.StubServers
import widget.UpcomingEvent
import widget.WidgetStore
import widget.XiangWidget

/**
 * The worker the graph's WorkManager factory (provider 44) builds puts the next event into the widget's store, and the
 * widget, drawn under the application's own graph (as in a later process, with its own store), shows that event.
 */
@RunWith(RobolectricTestRunner::class)
class WidgetRefreshWorkerTest {
    companion object {
        /** Before Robolectric creates XiangApplication, whose graph reads the servers' URLs. */
        @JvmStatic @BeforeClass fun startStubs() { StubServers.startAll() }
    }

    @Test
    @OptIn(ExperimentalGlanceApi::class)
    fun theRefreshShowsTheNextUpcomingEventOnTheWidget() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<XiangApplication>()
        val component = AppComponent(ApplicationContextModule(app))
        val factory = component.provider44.get() as WorkerAssistedFactory<*>
        val worker = TestListenableWorkerBuilder<WidgetRefreshWorker>(app).setWorkerFactory(object : WorkerFactory() {
            override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) =
                factory.create(appContext, workerParameters)
        }).build()

        assertEquals(ListenableWorker.Result.success(), worker.doWork())
        val shown = (component.widgetStoreProvider.get() as WidgetStore).state.value as UpcomingEvent
        assertTrue(shown.eventDate!! >= LocalDate.now().toString())

        val widget = XiangWidget().compose(app).apply(app, FrameLayout(app))
        // The composition's snapshot writes have Compose's apply notifications posted to the main looper: run them now,
        // or the end of the test drops them and the later Compose tests in this process never see an idle snapshot.
        ShadowLooper.idleMainLooper()
        fun texts(v: View): List<String> = if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else listOfNotNull((v as? TextView)?.text?.toString())
        assertEquals(listOfNotNull(shown.eventDate, shown.titleZh, shown.venueName), texts(widget))
    }
}
