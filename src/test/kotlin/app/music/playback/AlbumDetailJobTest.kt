/*
 * Loads an album through the Apple Music stub and checks the developer-token reuse it depends on.
 * One DeveloperTokenProvider, reading tokens from the stub backend's AnalyticsApi, is shared by
 * the tests in an instance. The album test puts it in an OkHttp interceptor that signs every Apple
 * Music request, then builds AlbumDetailRepository by hand over that Retrofit instance. The token
 * tests tell reuse from a new fetch by comparing successive tokens.
 */
package app.music.playback

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.api.AnalyticsApi
import app.api.AppleMusicApi
import app.api.LibraryApi
import app.music.CatalogFetcher
import app.network.NetworkModule
import app.preferences.UserPreferencesRepository
import app.repository.AlbumDetailRepository
import com.ixrolin.xiang.BuildConfig
import com.ixrolin.xiang.data.dto.AnalyticsBatchRequest
import com.ixrolin.xiang.data.dto.MusicDeveloperTokenResponse
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.StubServers

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AlbumDetailJobTest {
    /**
     * The value returned by startAll is passed below as the base URL of the backend Retrofit.
     */
    private val backend = StubServers.startAll()
    private val moshi = NetworkModule.moshi()
    private val tokens = DeveloperTokenProvider(
        NetworkModule.create(NetworkModule.retrofit(OkHttpClient(), moshi, backend), AnalyticsApi::class.java),
    )

    @Test
    fun albumDetailLoadsFromTheAppleMusicStub() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // The interceptor blocks its OkHttp thread on the suspend token call, so every Apple Music
        // request carries a Bearer header from the shared provider.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val token = runBlocking { tokens.getDeveloperToken() }
            chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
        }.build()
        val retrofit = NetworkModule.retrofit(client, moshi, BuildConfig.APPLE_MUSIC_BASE_URL)
        val api = NetworkModule.create(retrofit, AppleMusicApi::class.java)
        val repository = AlbumDetailRepository(
            api, NetworkModule.create(retrofit, LibraryApi::class.java), UserTokenVault(context),
            CatalogFetcher(api, CatalogCache(), UserPreferencesRepository(context)),
        )

        // The !! fails the test if the repository returns null for album 1001 in region cn.
        val album = repository.fetchAlbumDetail("1001", "cn")!!

        assertEquals("Beethoven: Symphonies 5 & 9", album.title)
        assertEquals("100101", album.tracks.first().id)
        assertFalse(album.inLibrary)
    }

    @Test
    fun developerTokenIsReusedUntilNearItsExpiry() = runBlocking {
        // The stub issues a fresh token (valid 12 h) on every request, so equal tokens mean reuse.
        assertEquals(tokens.getDeveloperToken(), tokens.getDeveloperToken())
    }

    @Test
    fun developerTokenWithinAMinuteOfItsExpiryIsFetchedAgain() = runBlocking {
        var fetches = 0
        // Each fetch returns a token that expires 30 seconds from now, which is inside a minute of
        // expiry, so the test expects the second call to fetch again: t1, then t2.
        val nearExpiry = DeveloperTokenProvider(object : AnalyticsApi {
            override suspend fun sendBatch(body: AnalyticsBatchRequest) = throw UnsupportedOperationException()
            override suspend fun fetchDeveloperToken() =
                MusicDeveloperTokenResponse("t${++fetches}", java.time.Instant.now().plusSeconds(30).toString())
        })
        assertEquals("t1", nearExpiry.getDeveloperToken())
        assertEquals("t2", nearExpiry.getDeveloperToken())
    }
}
