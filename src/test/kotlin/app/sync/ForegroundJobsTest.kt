package app.sync

import android.app.Application
import android.os.Looper
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ApplicationProvider
import app.api.AuthApi
import app.api.UserApi
import app.auth2.TokenManager
import app.auth2.TokenRefreshObserver
import app.di.AppComponent
import app.network.NetworkModule
import com.squareup.moshi.Moshi
import com.ixrolin.xiang.data.dto.AppleSignInRequest
import dagger.hilt.android.internal.modules.ApplicationContextModule
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.StubServers
import start.waitFor

/** What the graph's process observers do when the app returns to the foreground (jobs 7 and 44). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ForegroundJobsTest {
    private val base = StubServers.startAll()
    private val c = AppComponent(ApplicationContextModule(ApplicationProvider.getApplicationContext<Application>()))
    private val owner = ProcessLifecycleOwner.get()

    @Test
    fun aStartFiveMinutesAfterThePreviousOneRefreshesTheAccessToken() {
        val tokens = c.tokenManager.get() as TokenManager
        val session = runBlocking { (c.authApi.get() as AuthApi).appleSignIn(AppleSignInRequest("apple-alice", "c-1"), "none") }
        runBlocking { tokens.submitCallback(session.accessToken, session.refreshToken, session.expiresIn) }
        val observer = c.provider83.get() as TokenRefreshObserver
        // The first start only records its time; a start less than five minutes later refreshes nothing.
        observer.onStart(owner)
        observer.onStart(owner)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(session.accessToken, tokens.accessToken)

        TokenRefreshObserver::class.java.getDeclaredField("lastStartMillis").apply { isAccessible = true }
            .setLong(observer, System.currentTimeMillis() - 300_000L)
        observer.onStart(owner)
        waitFor { shadowOf(Looper.getMainLooper()).idle(); tokens.accessToken != session.accessToken }
        assertNotEquals(session.accessToken, tokens.accessToken)
    }

    /** More requests than OkHttp runs at once per host meet an expired token together: one refresh goes out, and each is retried with its token. */
    @Test
    fun requestsThatMeetAnExpiredTokenTogetherAllSucceedAfterOneRefresh() = runBlocking {
        val tokens = c.tokenManager.get() as TokenManager
        val session = (c.authApi.get() as AuthApi).appleSignIn(AppleSignInRequest("apple-alice", "c-1"), "none")
        tokens.submitCallback(session.accessToken, session.refreshToken, session.expiresIn)
        val retried = ConcurrentHashMap.newKeySet<String>() // the tokens the retried requests carry (the graph's client, its dispatcher and authenticator)
        val client = (c.okHttpClient.get() as OkHttpClient).newBuilder().addNetworkInterceptor { chain ->
            chain.request().header("Authorization-Retry")?.let { retried += chain.request().header("Authorization")!! }
            chain.proceed(chain.request())
        }.build()
        val users = NetworkModule.create(NetworkModule.retrofit(client, c.moshi.get() as Moshi), UserApi::class.java)
        users.getProfile() // Retrofit builds the call once, so the requests below all go out before the first answer
        tokens.submitCallback("at-expired", session.refreshToken, 3600) // an access token the backend no longer accepts
        val ids = withTimeout(10_000) { List(8) { async { users.getProfile().id } }.awaitAll() }
        assertEquals(List(8) { "usr-alice" }, ids)
        assertEquals(setOf("Bearer ${tokens.accessToken}"), retried)
    }

    @Test
    fun returningToTheForegroundEvictsTheIdleConnections() {
        val client = (c.clientPool.get() as ClientPool).backendClient
        client.newCall(Request.Builder().url(base.trimEnd('/') + "/api/v1/feature-flags").build()).execute().close()
        assertEquals(1, client.connectionPool.idleConnectionCount())
        (c.provider65.get() as PoolEvictionObserver).onStart(owner)
        waitFor { client.connectionPool.connectionCount() == 0 }
        assertEquals(0, client.connectionPool.connectionCount())
    }
}
