/*
 * Checks the app's OkHttp client against a MockWebServer: the request headers, the 401
 * refresh-and-retry path, giving up after a second 401, and a rejected refresh. Each test starts
 * from the client built in setUp, with the session seeded as tok-1 and ref-1. The server answers
 * in the order the responses are enqueued, so each test's enqueue calls script the whole exchange.
 */
package app.network

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.api.AuthApi
import app.api.EventsApi
import app.auth2.SessionExpiredBus
import app.auth2.TokenManager
import app.preferences.UserPreferencesRepository
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException

/** The app's OkHttp chain (NetworkModule with its interceptors and TokenAuthenticator) against a MockWebServer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkChainTest {
    private val server = MockWebServer()
    private val bus = SessionExpiredBus()
    private lateinit var tokens: TokenManager
    private lateinit var events: EventsApi

    @Before
    fun setUp() = runBlocking {
        server.start()
        val context = ApplicationProvider.getApplicationContext<Application>()
        val prefs = UserPreferencesRepository(context)
        prefs.setStorefront("gb")
        prefs.setMetadataLanguage("en")
        // authApi is lateinit because TokenManager only gets a lambda that reads it when invoked,
        // so it must be assigned below before any refresh can run.
        lateinit var authApi: AuthApi
        tokens = TokenManager(context) { authApi }
        val client = NetworkModule.okHttpClient(
            AuthInterceptor(tokens), StorefrontInterceptor(prefs), AcceptLanguageInterceptor(prefs),
            HttpTelemetryInterceptor(), TokenAuthenticator(tokens, bus),
        )
        // The base URL is the mock server's root, so the refresh call arrives at
        // /api/v1/auth/refresh as asserted later.
        val retrofit = NetworkModule.retrofit(client, NetworkModule.moshi(), server.url("/").toString())
        authApi = retrofit.create(AuthApi::class.java)
        events = retrofit.create(EventsApi::class.java)
        // Seeds the session: access token tok-1, refresh token ref-1, lifetime 3600.
        tokens.submitCallback("tok-1", "ref-1", 3600)
    }

    @After
    fun tearDown() = server.shutdown()

    private fun json(code: Int, body: String) = MockResponse().setResponseCode(code).setBody(body)
    /**
     * cities is an empty city list; refreshed is the refresh endpoint's answer carrying tok-2 and
     * ref-2.
     */
    private val cities = """{"cities":[]}"""
    private val refreshed = """{"access_token":"tok-2","refresh_token":"ref-2","expires_in":3600,"token_type":"bearer"}"""

    @Test
    fun sendsBearerStorefrontAndLanguage() = runBlocking {
        server.enqueue(json(200, cities))
        events.getCities()
        val request = server.takeRequest()
        assertEquals("Bearer tok-1", request.getHeader("Authorization"))
        assertEquals("gb", request.getHeader("X-Storefront"))
        assertEquals("en", request.getHeader("Accept-Language"))
    }

    @Test
    fun a401RefreshesOnceAndRetriesWithTheNewToken() = runBlocking {
        // Three answers in order: the first call's 401, the refresh reply, then the retried call's
        // success.
        server.enqueue(json(401, "{}"))
        server.enqueue(json(200, refreshed))
        server.enqueue(json(200, cities))
        assertEquals(0, events.getCities().cities.size)
        assertEquals("Bearer tok-1", server.takeRequest().getHeader("Authorization"))
        // The second recorded request is the refresh, and it sends the stored refresh token ref-1
        // in its body.
        val refresh = server.takeRequest()
        assertEquals("/api/v1/auth/refresh", refresh.path)
        assertEquals(true, refresh.body.readUtf8().contains("ref-1"))
        assertEquals("Bearer tok-2", server.takeRequest().getHeader("Authorization"))
        assertEquals("tok-2", tokens.accessToken)
    }

    @Test
    fun aSecond401AfterTheRetryGivesUp() = runBlocking {
        // After one refresh, the retry's 401 is returned as it is: three requests in all and no
        // second refresh.
        server.enqueue(json(401, "{}"))
        server.enqueue(json(200, refreshed))
        server.enqueue(json(401, "{}"))
        val code = runCatching { events.getCities() }.exceptionOrNull() as HttpException
        assertEquals(401, code.code())
        assertEquals(3, server.requestCount)
    }

    @Test
    fun aRejectedRefreshClearsTokensAndSignalsSessionExpired() = runBlocking {
        // UNDISPATCHED runs the collector up to its first suspension now, so it is subscribed
        // before the call sends the signal; the 5 second timeout keeps a missing signal from
        // hanging the test.
        val expired = async(start = CoroutineStart.UNDISPATCHED) { withTimeout(5_000) { bus.events.first() } }
        server.enqueue(json(401, "{}"))
        // The refresh itself gets a 401, so there are only two requests and no retry.
        server.enqueue(json(401, """{"detail":"refresh token invalid"}"""))
        val code = runCatching { events.getCities() }.exceptionOrNull() as HttpException
        assertEquals(401, code.code())
        assertEquals(2, server.requestCount)
        assertNull(tokens.accessToken)
        expired.await()
    }
}
