/*
 * Drives the performer detail and all-recordings view models, and the favourites repository,
 * through a Retrofit client built with the app's interceptor and authenticator chain, pointed at
 * the servers StubServers.startAll starts. Construction signs in once with wechatSignIn and hands
 * the returned tokens to TokenManager, so every later request goes out with a session. View model
 * work runs on Robolectric's main looper, so each test idles it with until before reading state.
 * Favourites written through the repository are then read back through the detail view model and
 * getFavoritePerformers.
 */
package app.ui

import analytics.AnalyticsManager
import app.preferences.AnalyticsPrefs
import analytics.AnalyticsQueue
import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.api.AnalyticsApi
import app.api.AuthApi
import app.api.CuratedApi
import app.api.FavoritesApi
import app.auth2.SessionExpiredBus
import app.auth2.TokenManager
import app.network.AcceptLanguageInterceptor
import app.network.AuthInterceptor
import app.network.HttpTelemetryInterceptor
import app.network.NetworkModule
import app.network.StorefrontInterceptor
import app.network.TokenAuthenticator
import app.preferences.UserPreferencesRepository
import app.repository.CuratedPerformersRepository
import app.repository.FavoritePerformerRepository
import com.ixrolin.xiang.data.dto.FavoriteComposerCreateRequest
import com.ixrolin.xiang.data.dto.WeChatSignInRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import app.preferences.PreferencesRepository
import start.StubServers

/** The performer pages and the favourites they read, through the app's Retrofit chain, against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PerformerPagesTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * startAll returns the base URL that the Retrofit client below is pointed at.
     */
    private val baseUrl = StubServers.startAll()
    private val prefs = UserPreferencesRepository(context)
    private lateinit var authApi: AuthApi
    /**
     * authApi is lateinit because TokenManager needs it through this lambda, while the AuthApi can
     * only be created from retrofit, which needs tokens first; the lambda delays the read until
     * init has assigned it.
     */
    private val tokens = TokenManager(context) { authApi }
    private val retrofit = NetworkModule.retrofit(
        NetworkModule.okHttpClient(
            AuthInterceptor(tokens), StorefrontInterceptor(prefs), AcceptLanguageInterceptor(prefs),
            HttpTelemetryInterceptor(), TokenAuthenticator(tokens, SessionExpiredBus()),
        ),
        NetworkModule.moshi(), baseUrl,
    )
    private val performers = CuratedPerformersRepository(retrofit.create(CuratedApi::class.java))
    private val favorites = FavoritePerformerRepository(retrofit.create(FavoritesApi::class.java))

    init {
        // Property initialisers run in declaration order before init, so retrofit exists here; the
        // sign-in finishes before any test body, and submitCallback stores the access and refresh
        // tokens with 3600 as its third argument.
        authApi = retrofit.create(AuthApi::class.java)
        runBlocking {
            val auth = authApi.wechatSignIn(WeChatSignInRequest("wx-bob"), "")
            tokens.submitCallback(auth.access_token, auth.refresh_token, 3600)
        }
    }

    /**
     * A fresh AnalyticsManager for each view model, sharing the test's retrofit, tokens and
     * context, with "test" as its last argument.
     */
    private fun analytics() = AnalyticsManager(
        retrofit.create(AnalyticsApi::class.java), AnalyticsQueue(context, NetworkModule.moshi()),
        PreferencesRepository(context), AnalyticsPrefs(context), tokens, context, "test",
    )

    /** viewModelScope runs on the main looper: idle it until [done] holds. */
    private fun until(done: () -> Boolean) {
        // Up to 500 rounds with 20 ms sleeps, about ten seconds plus idling time, before failing;
        // the check follows each idle so work posted in that round is seen.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        fail("timed out")
    }

    /**
     * The SavedStateHandle carries the route arguments the view model reads: the mbid and
     * initialTab set to "performer".
     */
    private fun detail(mbid: String) = PerformerDetailViewModel(
        performers, favorites, analytics(), SavedStateHandle(mapOf("mbid" to mbid, "initialTab" to "performer")),
    )

    @Test
    fun performerDetailAndAllRecordingsLoadTheSeedPerformer() {
        // The route's mbid is lowercased before the lookup.
        val vm = detail("PRF-BERLIN-PHIL")
        // Waits for profile loading to end rather than for a profile, so a failed load still ends
        // the wait and fails on the assertions below.
        until { !vm.state.value.isProfileLoading }
        val state = vm.state.value
        assertEquals("Berliner Philharmoniker", state.profile?.name)
        assertTrue(state.allRecordings.any { it.recording_id == "rec-b5-bp" })

        // Passes the lowercase mbid directly and expects the same recording ids, in the same
        // order, as the detail page's allRecordings.
        val all = PerformerAllRecordingsViewModel(performers, SavedStateHandle(mapOf("mbid" to "prf-berlin-phil")))
        until { !all.uiState.value.isLoading }
        assertEquals(state.allRecordings.map { it.recording_id }, all.uiState.value.items.map { it.recording_id })
        assertEquals(false, all.uiState.value.didFirstLoadFail)
    }

    @Test
    fun favouritesSetOnAPerformerAndAComposerAreThereOnTheNextRead() = runBlocking {
        // Both favourites are written before the view model exists, so the detail page must see
        // them on its first load.
        favorites.addFavoritePerformer("prf-berlin-phil", "柏林爱乐乐团")
        favorites.api.addFavoriteComposer(FavoriteComposerCreateRequest("1f9df192-a621-4f54-8850-2c5373b7eac9", "贝多芬"))

        val vm = detail("prf-berlin-phil")
        // isFavorited turning true ends the wait; likeRecordId must also be non-null by then.
        until { vm.state.value.isFavorited }
        assertTrue(vm.state.value.likeRecordId != null)
        // The list ComposerDetailViewModel.loadFavoriteStatus reads.
        assertTrue(favorites.getFavoritePerformers().composers.any { it.composerMbid == "1f9df192-a621-4f54-8850-2c5373b7eac9" })
    }
}
