package wellanix

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import analytics.AnalyticsManager
import app.api.AnalyticsApi
import app.api.AppleMusicApi
import app.api.AuthApi
import app.api.LibraryApi
import app.api.SubscriptionApi
import app.di.AppComponent
import app.music.CatalogFetcher
import app.music.playback.CatalogCache
import app.music.playback.DeveloperTokenProvider
import app.music.playback.UserTokenVault
import app.network.NetworkModule
import app.preferences.UserPreferencesRepository
import app.repository.LibraryRepository
import app.repository.PerformerApiHolder
import com.ixrolin.xiang.BuildConfig
import com.ixrolin.xiang.data.dto.AppleSignInRequest
import dagger.hilt.android.internal.modules.ApplicationContextModule
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.StubServers

/** Event playlists through LibraryAdditionUseCase: the Apple Music replacement creates them, the backend counts them (limit 3). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LibraryAdditionQuotaTest {
    @Test
    fun theFourthEventPlaylistIsRefusedOnceTheQuotaIsUsed() = runBlocking {
        val backend = StubServers.startAll()
        val context = ApplicationProvider.getApplicationContext<Application>()
        context.getSharedPreferences("music_user_token_vault", Context.MODE_PRIVATE).edit()
            .putString("music_user_token", "quota-test-user").commit()
        val vault = UserTokenVault(context)
        val moshi = NetworkModule.moshi()
        val tokens = DeveloperTokenProvider(NetworkModule.create(NetworkModule.retrofit(OkHttpClient(), moshi, backend), AnalyticsApi::class.java))
        val apple = OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder()
                .header("Authorization", "Bearer " + runBlocking { tokens.getDeveloperToken() })
                .header("Music-User-Token", runBlocking { vault.get() }!!).build())
        }.build()
        val appleRetrofit = NetworkModule.retrofit(apple, moshi, BuildConfig.APPLE_MUSIC_BASE_URL)
        val library = LibraryRepository(NetworkModule.create(appleRetrofit, LibraryApi::class.java), vault,
            CatalogFetcher(NetworkModule.create(appleRetrofit, AppleMusicApi::class.java), CatalogCache(), UserPreferencesRepository(context)))
        val alice = NetworkModule.create(NetworkModule.retrofit(OkHttpClient(), moshi, backend), AuthApi::class.java)
            .appleSignIn(AppleSignInRequest("apple-alice", "code"), "").accessToken
        val signedIn = OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $alice").build())
        }.build()
        val subscription = PerformerApiHolder(NetworkModule.create(NetworkModule.retrofit(signedIn, moshi, backend), SubscriptionApi::class.java))
        val analytics = AppComponent(ApplicationContextModule(context)).analytics.get() as AnalyticsManager
        val useCase = LibraryAdditionUseCase(subscription, library, WellaNixStore(context, moshi), analytics)

        val created = (1..3).map { useCase.addToWellaNix("evt-$it", "Concert $it", "", listOf("100101", "100301")) }
        assertEquals(listOf(1, 2, 3), created.map { (it as CreatedResult).usage?.used })
        // The event already linked to a live playlist is answered from the store and costs nothing.
        assertEquals(AlreadyAddedResult(created[0].let { (it as CreatedResult).playlistLibraryId }),
            useCase.addToWellaNix("evt-1", "Concert 1", "", listOf("100101")))
        // The fourth new event: used 3 of 3, so no playlist is created.
        val refused = useCase.addToWellaNix("evt-4", "Concert 4", "", listOf("100101"))
        assertEquals(3, (refused as QuotaExhaustedResult).usage.used)
    }
}
