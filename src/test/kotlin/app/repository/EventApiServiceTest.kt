/*
 * Builds the same OkHttp chain the app uses, with no stored session, and checks one page of
 * Shanghai events from tomorrow on against the stub servers.
 */
package app.repository

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.api.EventsApi
import app.auth2.SessionExpiredBus
import app.auth2.TokenManager
import app.network.AcceptLanguageInterceptor
import app.network.AuthInterceptor
import app.network.HttpTelemetryInterceptor
import app.network.NetworkModule
import app.network.StorefrontInterceptor
import app.network.TokenAuthenticator
import app.preferences.UserPreferencesRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.StubServers
import java.time.LocalDate
import java.time.ZoneId

/** Events of a city from a date on, through NetworkModule's client and Retrofit, against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EventApiServiceTest {
    @Test
    fun searchesTheEventsOfACityFromADate() = runBlocking {
        val baseUrl = StubServers.startAll()
        val context = ApplicationProvider.getApplicationContext<Application>()
        val prefs = UserPreferencesRepository(context)
        // With no session there is nothing to refresh, so this lambda raises an error if a refresh
        // is ever attempted.
        val tokens = TokenManager(context) { error("no refresh without a session") }
        val client = NetworkModule.okHttpClient(
            AuthInterceptor(tokens), StorefrontInterceptor(prefs), AcceptLanguageInterceptor(prefs),
            HttpTelemetryInterceptor(), TokenAuthenticator(tokens, SessionExpiredBus()),
        )
        val service = EventApiService(NetworkModule.create(NetworkModule.retrofit(client, NetworkModule.moshi(), baseUrl), EventsApi::class.java))
        // The seed dates are offsets from the replacement's today (Asia/Shanghai): Shanghai has events on days -6, 0, 2 and 9.
        val tomorrow = LocalDate.now(ZoneId.of("Asia/Shanghai")).plusDays(1).toString()
        val page = EventApiService.searchEventsPage(service, null, "shanghai", emptyList(), arrayListOf(), null, null, 0, tomorrow, null)
        // The page lists the two remaining events in this order.
        assertEquals(listOf("evt-sh-2", "evt-sh-3"), page.events.map { it.id })
        assertEquals(2, page.totalCount)
    }
}
