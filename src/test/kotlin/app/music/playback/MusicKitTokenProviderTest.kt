/*
 * Checks that MusicKitTokenProvider reads both tokens from their sources each time: the developer
 * token through a DeveloperTokenProvider on the stub backend, the user token from UserTokenVault.
 * userToken follows the vault after a save and after the repository's coroutine runs, so it is not
 * fixed when the provider is built.
 */
package app.music.playback

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.api.AnalyticsApi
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
        // Before any save, the provider reports no user token.
        assertNull(sdkTokens.userToken)
        vault.save("user-token-1")
        // The same provider instance now returns the token saved afterwards.
        assertEquals("user-token-1", sdkTokens.userToken)
        // Variant 0 of the repository's coroutine clears the vault.
        runBlocking { tokenFetchCoroutine(0, MusicAuthRepository(developer, vault)) }
        assertNull(sdkTokens.userToken)
    }
}
