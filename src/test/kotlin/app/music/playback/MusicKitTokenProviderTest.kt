package app.music.playback

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.api.AnalyticsApi
import com.ixrolin.xiang.data.dto.AnalyticsBatchRequest
import com.ixrolin.xiang.data.dto.MusicDeveloperTokenResponse
import app.network.NetworkModule
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.StubServers

/** The MusicKit SDK asks MusicKitTokenProvider for the developer token (from the backend) and the user token (from the vault). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MusicKitTokenProviderTest {
    @Test
    fun sdkGetsDeveloperTokenFromBackendAndUserTokenFromVault() {
        val backend = StubServers.startAll()
        val context = ApplicationProvider.getApplicationContext<Application>()
        val vault = UserTokenVault(context)
        val developer = DeveloperTokenProvider(
            NetworkModule.create(NetworkModule.retrofit(OkHttpClient(), NetworkModule.moshi(), backend), AnalyticsApi::class.java),
        )
        val sdkTokens = MusicKitTokenProvider(developer, vault)

        assertTrue(sdkTokens.developerToken.isNotBlank())
        assertNull(sdkTokens.userToken)
        vault.save("user-token-1")
        assertEquals("user-token-1", sdkTokens.userToken)
        // Variant 0 of the repository's coroutine clears the vault.
        runBlocking { tokenFetchCoroutine(0, MusicAuthRepository(developer, vault)) }
        assertNull(sdkTokens.userToken)
    }

    /** The cached developer token is fetched again once it is within 60 s of its expiry. */
    @Test
    fun developerTokenIsFetchedAgainWithinSixtySecondsOfItsExpiry() = runBlocking {
        var fetches = 0
        var lifetime = 0L
        val developer = DeveloperTokenProvider(object : AnalyticsApi {
            override suspend fun sendBatch(body: AnalyticsBatchRequest) = error("not sent")
            override suspend fun fetchDeveloperToken() =
                MusicDeveloperTokenResponse("dev-${++fetches}", java.time.Instant.now().plusSeconds(lifetime).toString())
        })
        lifetime = 50
        developer.getDeveloperToken()
        assertEquals("dev-2", developer.getDeveloperToken())
        lifetime = 90
        developer.getDeveloperToken()
        assertEquals("dev-3", developer.getDeveloperToken())
    }
}
