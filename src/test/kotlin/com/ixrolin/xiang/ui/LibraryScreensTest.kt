package com.ixrolin.xiang.ui

import android.media.AudioManager
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.api.FavoritesApi
import app.music.playback.MusicPlayerManager
import app.music.playback.MusicTrack
import app.music.playback.PlayerControllerHolder
import com.apple.android.music.playback.controller.MediaPlayerController
import java.lang.reflect.Proxy
import app.music.playback.UserTokenVault
import app.repository.CreatedResult
import app.repository.LibraryRepository
import com.ixrolin.xiang.ui.navigation.Route
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.After
import app.music.playback.IdleState
import app.music.playback.QueueState
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import start.appGraph
import start.hostComposeRule
import start.openPastConsent
import start.signIn
import start.signOut
import start.waitForText

/** The library's screens over the graph's view models and the Apple Music replacement, each opening at its route. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LibraryScreensTest {
    @get:Rule
    val compose = hostComposeRule()

    private val graph = appGraph()
    private val library get() = graph.libraryRepository.get() as LibraryRepository
    private val player get() = graph.musicPlayerManager.get() as MusicPlayerManager

    /** AppGraph outlives a test: the player is left idle, so later screens show no mini player. */
    @After
    fun idlePlayer() {
        player._queueState.value = QueueState()
        player._playbackState.value = IdleState
    }

    /** Sets the activity's content to a graph of the library's routes starting at [start]. */
    private fun open(start: Route) = compose.runOnUiThread {
        compose.activity.setContent {
            val nav = rememberNavController()
            NavHost(nav, start) { libraryScreens(nav) }
        }
    }

    private fun queued(): List<String?> = player.queueState.value.let { q ->
        (listOfNotNull(q.nowPlaying) + q.manualInserts + q.contextRun).map { it.track.appleMusicTrackId }
    }

    /** The Library tab lists an album added to the library; it opens, and "play all" queues its tracks. */
    @Test
    fun libraryTabOpensARecentlyAddedAlbumThatPlaysAll() {
        (graph.userTokenVault.get() as UserTokenVault).save("library-tab-user")
        runBlocking { library.addToLibrary("1003") }
        open(Route.Library)
        compose.waitForText("Bach: Cello Suites", substring = false)
        compose.onNodeWithText("Bach: Cello Suites").performClick()
        compose.waitForText("Suite No. 1: I. Prélude", substring = false)
        compose.onNodeWithText("Catalogalbum album play all", substring = true).performClick()
        compose.waitUntil(15_000) { ShadowLooper.idleMainLooper(); queued().isNotEmpty() }
        assertEquals(listOf("100301", "100302"), queued())
    }

    /** A library playlist shows its tracks; tapping one plays from it. */
    @Test
    fun playlistDetailPlaysFromTheTappedTrack() {
        (graph.userTokenVault.get() as UserTokenVault).save("playlist-detail-user")
        val created = runBlocking { library.createPlaylist("Late Quartets", null, listOf("100101", "100201")) } as CreatedResult
        open(Route.LibraryPlaylistDetail(created.libraryPlaylistId))
        compose.waitForText("Sonata No. 14: I. Adagio sostenuto", substring = false)
        compose.onNodeWithText("Sonata No. 14: I. Adagio sostenuto").performClick()
        compose.waitUntil(15_000) { ShadowLooper.idleMainLooper(); queued().isNotEmpty() }
        assertEquals(listOf("100201"), queued())
    }

    /** The albums and playlists lists show the library's albums and playlists. */
    @Test
    fun libraryAlbumsAndPlaylistsListThem() {
        (graph.userTokenVault.get() as UserTokenVault).save("library-lists-user")
        runBlocking { library.addToLibrary("1004"); library.createPlaylist("Evening Chamber", null, listOf("100101")) }
        open(Route.LibraryAlbums)
        compose.waitForText("Goldberg Variations", substring = false)
        open(Route.LibraryPlaylists)
        compose.waitForText("Evening Chamber", substring = false)
    }

    /**
     * After an album plays, a pushed page (another album) shows the mini player with the track (the
     * graph's player core fails prepare, so the manager holds ErrorState with it, which counts as
     * active); tapping the bar opens now playing.
     */
    @Test
    fun miniPlayerShowsThePlayingTrackOffTheMainTabAndOpensNowPlaying() {
        compose.runOnUiThread { compose.activity.setContent { XiangApp() } }
        compose.openPastConsent(Route.AlbumDetail("1002", "cn"))
        compose.waitForText("Sonata No. 14: I. Adagio sostenuto", substring = false)
        compose.onNodeWithText("Sonata No. 14: I. Adagio sostenuto").performClick()
        compose.waitUntil(15_000) { ShadowLooper.idleMainLooper(); queued().isNotEmpty() }
        AppGraph.deepLinkCoordinator.rootChannel.trySend(Route.AlbumDetail("1003", "cn"))
        compose.waitForText("Suite No. 1: I. Prélude", substring = false)
        compose.waitForIdle()
        compose.waitForText("Sonata No. 14: I. Adagio sostenuto", substring = false)
        compose.onNodeWithText("Sonata No. 14: I. Adagio sostenuto").performClick()
        compose.waitForText("Nowplaying now playing")
    }

    /** Now playing shows the track the player manager plays; its next button and bar reach the SDK's controller. */
    @Test
    fun nowPlayingShowsThePlayersTrackAndItsControlsReachTheController() {
        // The SDK's player core is left out (the graph's controller fails every command), so as in
        // MusicPlayerManagerTest a proxy controller stands in, here recording the commands it gets.
        val calls = java.util.concurrent.CopyOnWriteArrayList<String>()
        (graph.playerControllerHolder.get() as PlayerControllerHolder).controller = Proxy.newProxyInstance(
            MediaPlayerController::class.java.classLoader, arrayOf(MediaPlayerController::class.java),
        ) { _, method, args ->
            calls += method.name + args.orEmpty().joinToString(",", "(", ")")
            when (method.returnType) {
                Int::class.javaPrimitiveType -> 0
                Long::class.javaPrimitiveType -> 0L
                Boolean::class.javaPrimitiveType -> method.name == "canSkipToNextItem"
                Float::class.javaPrimitiveType -> 0f
                else -> null
            }
        } as MediaPlayerController
        open(Route.AlbumDetail("1002", "cn"))
        compose.waitForText("Sonata No. 14: I. Adagio sostenuto", substring = false)
        compose.onNodeWithText("Sonata No. 14: I. Adagio sostenuto").performClick()
        compose.waitUntil(15_000) { ShadowLooper.idleMainLooper(); queued().isNotEmpty() }
        open(Route.NowPlaying)
        compose.waitForText("Sonata No. 14: I. Adagio sostenuto", substring = false)
        compose.onNodeWithContentDescription("Nowplaying a11y next").performClick()
        // Half of the Adagio's 360 s (the track's duration while the player reports none).
        compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress)).onFirst().performSemanticsAction(SemanticsActions.SetProgress) { it(0.5f) }
        compose.runOnIdle { assertEquals(listOf("skipToNextItem()", "seekToPosition(180000)"), calls.filter { it.startsWith("skip") || it.startsWith("seek") }) }
    }

    /** The volume slider sets the music stream's volume in whole steps. */
    @Test
    fun nowPlayingVolumeSliderSetsTheMusicStream() {
        player.playMultiple(listOf(MusicTrack("100101", title = "I. Allegro con brio")), null, false)
        open(Route.NowPlaying)
        compose.waitForText("I. Allegro con brio", substring = false)
        compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))[1].performSemanticsAction(SemanticsActions.SetProgress) { it(0.5f) }
        val audio = compose.activity.getSystemService(AudioManager::class.java)!!
        compose.runOnIdle { assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC)) }
    }
}
