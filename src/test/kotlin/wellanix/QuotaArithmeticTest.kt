/*
 * Robolectric test of the usage check that `LibraryAdditionUseCase.addToWellaNix` runs before it
 * creates a playlist. Both APIs are reflection proxies answered from two shared fields: `usage` is
 * what the usage call returns, and `creations` counts `createPlaylist` calls. Each local `add`
 * first sets `usage` and then runs the use case once. Assertions pair each outcome type with the
 * creation count, so a refusal can be told apart from a creation attempt that failed. The stub
 * servers start before the dependency graph is built.
 */
package wellanix

import analytics.AnalyticsManager
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.api.AppleMusicApi
import app.api.LibraryApi
import app.api.SubscriptionApi
import app.di.AppComponent
import app.music.CatalogFetcher
import app.music.playback.CatalogCache
import app.music.playback.UserTokenVault
import app.network.NetworkModule
import app.preferences.UserPreferencesRepository
import app.repository.LibraryRepository
import app.repository.PerformerApiHolder
import com.ixrolin.xiang.data.dto.LibraryAdditionUsageResponse
import dagger.hilt.android.internal.modules.ApplicationContextModule
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.StubServers

/** The usage preflight: used >= limit refuses, a negative limit is unlimited, an unreadable usage creates nothing. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class QuotaArithmeticTest {
    private var usage: LibraryAdditionUsageResponse? = null
    private var creations = 0

    /**
     * Builds a `java.lang.reflect.Proxy` for interface T that ignores each call's arguments and
     * answers with `answer(methodName)`. A throw inside `answer` is the failure the use case sees.
     */
    private inline fun <reified T> api(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> answer(m.name) } as T

    @Test
    fun usedAgainstLimitIncludingUnlimited() = runBlocking {
        StubServers.startAll() // before the graph reads BuildConfig's base URLs
        val context = ApplicationProvider.getApplicationContext<Application>()
        // `check` fails with the method's name if the use case calls anything else. A null `usage`
        // throws, which stands for an unreadable usage.
        val subscription = api<SubscriptionApi> { check(it == "getLibraryAdditionUsage") { it }; usage ?: error("offline") }
        // Creation is only counted: the proxy's failure turns into FailedRequest after the quota allowed it.
        val library = api<LibraryApi> { check(it == "createPlaylist") { it }; creations++; error("no library") }
        val useCase = LibraryAdditionUseCase(
            PerformerApiHolder(subscription),
            LibraryRepository(library, UserTokenVault(context), CatalogFetcher(api<AppleMusicApi> { error(it) }, CatalogCache(), UserPreferencesRepository(context))),
            WellaNixStore(context, NetworkModule.moshi()),
            AppComponent(ApplicationContextModule(context)).analytics.get() as AnalyticsManager,
        )
        suspend fun add(used: Int?, limit: Int): AddOutcome {
            // A null `used` leaves `usage` null, so the usage call throws. Otherwise the response
            // carries `used` and `limit` as given.
            usage = used?.let { LibraryAdditionUsageResponse(it, limit, null) }
            return useCase.addToWellaNix("evt", "Concert", "", listOf("100101"))
        }

        // 5 used against a limit of 5 is refused before any creation, and the refusal carries the
        // usage it read.
        assertEquals(5, (add(5, 5) as QuotaExhaustedResult).usage.used)
        assertEquals(0, creations)
        // 4 < 5 passes the check, so `createPlaylist` runs (creations = 1), and its thrown error
        // becomes `FailedRequest`.
        assertTrue(add(4, 5) is FailedRequest)
        // 50 used would exceed any limit, but -1 means no limit, so creation runs again (creations
        // = 2).
        assertTrue(add(50, -1) is FailedRequest) // unlimited
        assertEquals(2, creations)
        assertEquals(UsageUnavailableResult, add(null, 0))
        // `usage` is still null from the line above, so a usage read would give
        // `UsageUnavailableResult`. Getting `FailedRequest` with the count unchanged shows that
        // blank track ids are rejected before the usage check.
        assertEquals(FailedRequest(null, null), useCase.addToWellaNix("evt", "Concert", "", listOf(" ")))
        assertEquals(2, creations)
    }
}
