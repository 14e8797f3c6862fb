package com.ixrolin.xiang.core.widget

import android.app.Application
import android.content.Context
import androidx.hilt.work.WorkerAssistedFactory
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.testing.TestListenableWorkerBuilder
import app.di.AppComponent
import dagger.hilt.android.internal.modules.ApplicationContextModule
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.StubServers
import widget.UpcomingEvent
import widget.WidgetStore

/** The worker the graph's WorkManager factory (provider 44) builds puts the next event into the widget's store. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WidgetRefreshWorkerTest {
    @Test
    fun theRefreshShowsTheNextUpcomingEvent() = runBlocking {
        StubServers.startAll()
        val context = ApplicationProvider.getApplicationContext<Application>()
        val component = AppComponent(ApplicationContextModule(context))
        val factory = component.provider44.get() as WorkerAssistedFactory<*>
        val worker = TestListenableWorkerBuilder<WidgetRefreshWorker>(context).setWorkerFactory(object : WorkerFactory() {
            override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) =
                factory.create(appContext, workerParameters)
        }).build()

        assertEquals(ListenableWorker.Result.success(), worker.doWork())
        val shown = (component.widgetStoreProvider.get() as WidgetStore).state.value as UpcomingEvent
        assertTrue(shown.eventDate!! >= LocalDate.now().toString())
        assertTrue(!shown.titleZh.isNullOrBlank())
    }
}
