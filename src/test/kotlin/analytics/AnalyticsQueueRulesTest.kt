/*
 * Builds an AnalyticsManager against the stub server and checks three queue rules in order: events
 * stay queued when uploads fail, a batch of 20 uploads at once while the rest waits, and a
 * lifecycle stop flushes the remainder. Arrivals are read from the stub's analytics count endpoint
 * as a difference from the count taken at the start, so events received before this test are not
 * counted. The queue length is read through a separate AnalyticsQueue over the same context, which
 * sees what the managers enqueue.
 */
package analytics

import android.app.Application
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ApplicationProvider
import app.api.AnalyticsApi
import app.api.AuthApi
import app.auth2.TokenManager
import app.network.NetworkModule
import app.preferences.AnalyticsPrefs
import app.preferences.PreferencesRepository
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.delay
import kotlinx.coroutines.Dispatchers
import okhttp3.Interceptor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.StubServers
import java.net.URL

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnalyticsQueueRulesTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Leaves exactly one trailing slash, because Retrofit needs a base URL ending in '/' and the
     * count path below is appended without a leading slash.
     */
    private val base = StubServers.startAll().trimEnd('/') + "/"
    private val moshi = NetworkModule.moshi()
    /**
     * Passes each request through unchanged; it fills the client's interceptor slots so that
     * nothing is added to the analytics requests.
     */
    private val pass = Interceptor { it.proceed(it.request()) }

    /**
     * Each call wires a separate Retrofit, token manager and queue over the shared context, so the
     * offline and online managers differ only in where they upload.
     */
    private fun manager(baseUrl: String): AnalyticsManager {
        val retrofit = NetworkModule.retrofit(NetworkModule.okHttpClient(pass, pass, pass, null, null), moshi, baseUrl)
        val tokens = TokenManager(context, dagger.Lazy { NetworkModule.create(retrofit, AuthApi::class.java) })
        return AnalyticsManager(NetworkModule.create(retrofit, AnalyticsApi::class.java), AnalyticsQueue(context, moshi),
            PreferencesRepository(context), AnalyticsPrefs(context), tokens, context, "test")
    }

    /**
     * Pulls the integer after "count" out of the stub's JSON reply; the !! fails the test if the
     * reply has no count.
     */
    private fun received(): Int = Regex("\"count\"\\s*:\\s*(\\d+)")
        .find(URL(base + "api/v1/analytics/count").readText())!!.groupValues[1].toInt()

    /**
     * Polls every 20 ms, and withTimeout throws if the check still fails after 10 seconds.
     */
    private suspend fun until(check: () -> Boolean) = withTimeout(10_000) { while (!check()) delay(20) }

    @Test
    fun batchesOf20_flushOnStop_andRetryAfterFailedUpload() = runBlocking {
        android.provider.Settings.Secure.putString(context.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "robolectric")
        val start = received()
        val queue = AnalyticsQueue(context, moshi)
        // An upload that fails keeps the events queued.
        val offline = manager("http://127.0.0.1:1/")
        // The collector runs on IO and gets 300 ms to start before any event is tracked, so the
        // tracked events reach it.
        val collector = launch(Dispatchers.IO) { offline.collectPendingEvents() }
        delay(300)
        repeat(3) { offline.trackEvent("screen_view", AnalyticsEvent.Interaction, mapOf("n" to it)) }
        // count() is a suspend function and the check is a plain lambda, hence the nested
        // runBlocking.
        until { runBlocking { queue.count() } == 3 }
        offline.flush()
        assertEquals(3, queue.count())
        collector.cancel()

        // A full batch of 20 goes out at once; the rest waits for the next flush.
        val online = manager(base)
        // The flusher's pending-event collection runs in its own scope, and the job is cancelled
        // at the end.
        val flusher = AnalyticsFlusher(online)
        val job = flusher.scope.launch { flusher.collectPendingEvents() }
        delay(300)
        repeat(22) { online.trackEvent("tap", AnalyticsEvent.Interaction, emptyMap()) }
        // Three events are still queued and 22 more are tracked, 25 in all; one full batch of 20
        // reaches the server.
        until { received() - start == 20 }
        // 25 minus the 20 uploaded leaves 5 in the queue until the next flush.
        until { runBlocking { queue.count() } == 5 }

        // Going to the background flushes what is left.
        flusher.onStop(ProcessLifecycleOwner.get())
        // After the stop, all 25 have arrived and the queue is empty.
        until { received() - start == 25 }
        assertEquals(0, queue.count())
        job.cancel()
    }
}
