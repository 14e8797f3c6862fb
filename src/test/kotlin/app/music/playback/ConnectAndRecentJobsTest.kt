package app.music.playback

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.test.core.app.ApplicationProvider
import app.auth.handleAuthResult
import app.api.RecordingsApi
import app.di.AppComponent
import dagger.hilt.android.internal.modules.ApplicationContextModule
import data.cache.RecentAlbumCache
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.StubServers
import start.viewModel
import app.testing.player

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConnectAndRecentJobsTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val component = StubServers.startAll().let { AppComponent(ApplicationContextModule(context)) }

    /** Connecting an account: the auth intent carries the backend's developer token; the returned user token is saved. */
    @Test
    fun connectingAnAccountSavesTheUserToken() = runBlocking {
        val vault = component.userTokenVault.get() as UserTokenVault
        vault.clear()
        val vm = component.viewModel<AuthViewModel>(25)

        val intent = vm.buildAuthIntent()
        assertTrue(intent.getStringExtra("developer_token")!!.isNotBlank())

        // The MusicKit auth activity answers with the user token; the app's result handler saves it.
        handleAuthResult(vm, ActivityResult(Activity.RESULT_OK, Intent().putExtra("music_user_token", "connected-user")))

        assertEquals("connected-user", vault.readUserToken())
        assertEquals(PlaybackSuccess, vm.state.value)
    }

    /** A played track's album (looked up by the backend) is listed first among the recently played albums. */
    @Test
    fun aPlayedTracksAlbumIsRecordedAsRecentlyPlayed() = runBlocking {
        val cache = component.recentAlbumCache.get() as RecentAlbumCache
        val recorder = RecentAlbumRecorder(component.player(context), component.recordingsApi.get() as RecordingsApi, cache)

        recorder.recordRecentAlbum(MusicTrack("100101"))

        assertEquals("1001", cache.records.first().first().apple_music_album_id)
    }
}
