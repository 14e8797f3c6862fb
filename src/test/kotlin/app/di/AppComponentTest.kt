package app.di

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.repository.EventApiService
import dagger.hilt.android.internal.modules.ApplicationContextModule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.StubServers

/** The graph's own recipes build the Retrofit client and the events service; it reaches the backend replacement. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppComponentTest {
    @Test
    fun theEventsServiceFromTheGraphFetchesTheCities() = runBlocking {
        StubServers.startAll()
        val component = AppComponent(ApplicationContextModule(ApplicationProvider.getApplicationContext<Application>()))
        val service = component.eventApi.get() as EventApiService
        assertEquals(listOf("shanghai", "beijing"), service.fetchCities().map { it.slug })
        // A singleton: the worker factory's name for it is the same instance.
        assertSame(service, component.eventApiServiceProvider.get())
    }
}
