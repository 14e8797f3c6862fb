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
import start.settlePlayback
import start.appGraph
import start.hostComposeRule
import start.openPastConsent
import start.signIn
import start.signOut
import start.waitForText
import start.waitIdleUntil
import android.content.Intent
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import dagger.hilt.android.internal.modules.ApplicationContextModule
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import start.shown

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
        graph.settlePlayback()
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

    /** Opens an album in the whole app (past consent) and plays a track from it, for the mini-player tests. */
    private fun playFromAlbumInTheApp() {
        compose.runOnUiThread { compose.activity.setContent { XiangApp() } }
        compose.openPastConsent(Route.AlbumDetail("1002", "cn"))
        compose.waitForText("Sonata No. 14: I. Adagio sostenuto", substring = false)
        compose.onNodeWithText("Sonata No. 14: I. Adagio sostenuto").performClick()
        compose.waitIdleUntil(15_000) { queued().isNotEmpty() }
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
        compose.waitIdleUntil(15_000) { queued().isNotEmpty() }
        assertEquals(listOf("100301", "100302"), queued())
    }

    /** The album's block adds an album to the library (its button then goes); the albums list shows it. */
    @Test
    fun albumBlockAddsTheAlbumThatTheAlbumsListThenShows() {
        (graph.userTokenVault.get() as UserTokenVault).save("album-block-add-user")
        open(Route.AlbumDetail("1001", "cn"))
        compose.waitForText("Add to Library", substring = false)
        compose.onNodeWithText("Add to Library").performClick()
        compose.waitIdleUntil(15_000) { !compose.shown("Add to Library") }
        open(Route.LibraryAlbums)
        compose.waitForText("Beethoven: Symphonies 5 & 9", substring = false)
    }

    /** A library playlist shows its tracks; tapping one plays from it. */
    @Test
    fun playlistDetailPlaysFromTheTappedTrack() {
        (graph.userTokenVault.get() as UserTokenVault).save("playlist-detail-user")
        val created = runBlocking { library.createPlaylist("Late Quartets", null, listOf("100101", "100201")) } as CreatedResult
        open(Route.LibraryPlaylistDetail(created.libraryPlaylistId))
        compose.waitForText("Sonata No. 14: I. Adagio sostenuto", substring = false)
        compose.onNodeWithText("Sonata No. 14: I. Adagio sostenuto").performClick()
        compose.waitIdleUntil(15_000) { queued().isNotEmpty() }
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
     * After an album plays, a pushed page (another album) shows the mini player with the playing
     * track; tapping the bar opens now playing.
     */
    @Test
    fun miniPlayerShowsThePlayingTrackOffTheMainTabAndOpensNowPlaying() {
        playFromAlbumInTheApp()
        AppGraph.deepLinkCoordinator.rootChannel.trySend(Route.AlbumDetail("1003", "cn"))
        compose.waitForText("Suite No. 1: I. Prélude", substring = false)
        compose.waitForIdle()
        compose.waitForText("Sonata No. 14: I. Adagio sostenuto", substring = false)
        compose.onNodeWithText("Sonata No. 14: I. Adagio sostenuto").performClick()
        compose.waitForText("Nowplaying now playing")
    }

    /** While a track plays the mini player stays off the main tab and off a full-screen route (the programme reader). */
    @Test
    fun miniPlayerStaysOffTheMainTabAndTheProgrammeReader() {
        playFromAlbumInTheApp()
        AppGraph.deepLinkCoordinator.rootChannel.trySend(Route.EventProgramReader("evt-sh-1"))
        compose.waitIdleUntil(15_000) { compose.shown("Symphony No. 5") && !compose.shown("Sonata No. 14") }
        AppGraph.deepLinkCoordinator.rootChannel.trySend(Route.Root)
        compose.waitIdleUntil(15_000) { compose.shown("Discover") && !compose.shown("Symphony No. 5") }
        compose.waitForIdle()
        assertTrue(!compose.shown("Sonata No. 14"))
    }

    /** Now playing shows the track the player manager plays; its next button and bar reach the SDK's controller. */
    @Test
    fun nowPlayingShowsThePlayersTrackAndItsControlsReachTheController() {
        // As in MusicPlayerManagerTest a proxy controller stands in for the graph's silent one, here
        // recording the commands it gets.
        val calls = java.util.concurrent.CopyOnWriteArrayList<String>()
        val holder = graph.playerControllerHolder.get() as PlayerControllerHolder
        holder.controller = Proxy.newProxyInstance(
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
        try {
            open(Route.AlbumDetail("1002", "cn"))
            compose.waitForText("Sonata No. 14: I. Adagio sostenuto", substring = false)
            compose.onNodeWithText("Sonata No. 14: I. Adagio sostenuto").performClick()
            compose.waitIdleUntil(15_000) { queued().isNotEmpty() }
            open(Route.NowPlaying)
            compose.waitForText("Sonata No. 14: I. Adagio sostenuto", substring = false)
            compose.onNodeWithContentDescription("Nowplaying a11y next").performClick()
            // Half of the Adagio's 360 s (the track's duration while the player reports none).
            compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress)).onFirst().performSemanticsAction(SemanticsActions.SetProgress) { it(0.5f) }
            compose.runOnIdle { assertEquals(listOf("skipToNextItem()", "seekToPosition(180000)"), calls.filter { it.startsWith("skip") || it.startsWith("seek") }) }
        } finally {
            holder.controller = null // the graph builds its own again; later tests play through it
        }
    }

    /** The like menu lists the playing track's performers; tapping one saves it as the user's favourite. */
    @Test
    fun likeMenuFavouritesAPerformerOfThePlayingTrack() {
        graph.signIn(wechat = "now-playing-like-user")
        try {
            player.playMultiple(listOf(MusicTrack("100101", workMbid = "wrk-beethoven-5", title = "Symphony No. 5 in C minor, Op. 67", performerName = "Berliner Philharmoniker")), null, false)
            open(Route.NowPlaying)
            compose.onNodeWithContentDescription("Nowplaying like menu a11y").performClick()
            compose.waitForText("柏林爱乐乐团")
            compose.onNodeWithText("柏林爱乐乐团", substring = true).performClick()
            val favorites = graph.favoritesApi.get() as FavoritesApi
            compose.waitIdleUntil(15_000) { runBlocking { favorites.getFavorites() }.performers.any { it.canonicalArtistMbid == "prf-berlin-phil" } }
        } finally {
            graph.signOut()
        }
    }

    /** The volume slider sets the music stream's volume in whole steps. */
    @Test
    fun nowPlayingVolumeSliderSetsTheMusicStream() {
        player.playMultiple(listOf(MusicTrack("100101", workMbid = "wrk-beethoven-5", composerMbid = "1f9df192-a621-4f54-8850-2c5373b7eac9", title = "I. Allegro con brio")), null, false)
        open(Route.NowPlaying)
        compose.waitForText("I. Allegro con brio", substring = false)
        compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))[1].performSemanticsAction(SemanticsActions.SetProgress) { it(0.5f) }
        val audio = compose.activity.getSystemService(AudioManager::class.java)!!
        compose.runOnIdle { assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC)) }
    }

    private fun top(text: String) = compose.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.top

    private fun menu(item: String) {
        compose.onNodeWithContentDescription("Library album detail actions a11y").performClick()
        compose.onNodeWithText(item).performClick()
    }

    /** Pulling the Library tab down reloads it: an album added through another graph (whose add clears only its own cache) shows. */
    @Test
    fun libraryTabPulledDownShowsAnAlbumAddedElsewhere() {
        (graph.userTokenVault.get() as UserTokenVault).save("library-pull-user")
        runBlocking { library.addToLibrary("1003") }
        open(Route.Library)
        compose.waitForText("Bach: Cello Suites", substring = false)
        val other = AppComponent(ApplicationContextModule(ApplicationProvider.getApplicationContext()))
        (other.userTokenVault.get() as UserTokenVault).save("library-pull-user")
        runBlocking { (other.libraryRepository.get() as LibraryRepository).addToLibrary("1004") }
        compose.onNode(hasScrollAction()).performTouchInput { swipeDown() }
        compose.waitForText("Goldberg Variations", substring = false)
    }

    /** Without an Apple Music token the playlists list asks to connect; a pulled albums list shows an album added since. */
    @Test
    fun playlistsAskToConnectWithoutATokenAndAPulledAlbumsListReloads() {
        val vault = graph.userTokenVault.get() as UserTokenVault
        vault.clear()
        open(Route.LibraryPlaylists)
        compose.waitForText("Library connect apple music body playlists")

        vault.save("library-albums-pull-user")
        runBlocking { library.addToLibrary("1003") }
        open(Route.LibraryAlbums)
        compose.waitForText("Bach: Cello Suites", substring = false)
        runBlocking { library.addToLibrary("1004") }
        compose.onNode(hasScrollAction()).performTouchInput { swipeDown(endY = bottom + 200f) } // the short list: a pull past the refresh threshold
        compose.waitForText("Goldberg Variations", substring = false)
    }

    /** The album's menu queues the album next (after the playing track) and last, and shares its link. */
    @Test
    fun albumMenuPlaysNextPlaysLaterAndShares() {
        open(Route.AlbumDetail("1005", "cn"))
        compose.waitForText("Violin Concerto: III. Finale", substring = false)
        compose.onNodeWithText("Violin Concerto: III. Finale").performClick()
        compose.waitIdleUntil(15_000) { queued() == listOf("100503") }
        val album = listOf("100501", "100502", "100503")
        menu("Nowplaying upnext section play next")
        compose.waitIdleUntil(15_000) { queued().size == 4 }
        assertEquals(album, player.queueState.value.manualInserts.map { it.track.appleMusicTrackId })
        menu("Component recording action queue tail")
        compose.waitIdleUntil(15_000) { queued().size == 7 }
        assertEquals(listOf("100503") + album + album, queued())
        menu("Event action share")
        compose.waitIdleUntil(15_000) { shadowOf(compose.activity).peekNextStartedActivity() != null }
        val chooser = shadowOf(compose.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("/album/1005"))
    }

    /** A playlist's search narrows its tracks; "play all" plays the shown tracks from the first. */
    @Test
    fun playlistDetailSearchNarrowsTheTracksThatPlayAllPlays() {
        (graph.userTokenVault.get() as UserTokenVault).save("playlist-search-user")
        val created = runBlocking { library.createPlaylist("Search Me", null, listOf("100101", "100401")) } as CreatedResult
        open(Route.LibraryPlaylistDetail(created.libraryPlaylistId))
        compose.waitForText("Symphony No. 5: I. Allegro con brio", substring = false)
        compose.onNode(hasSetTextAction()).performTextInput("aria")
        compose.waitIdleUntil(15_000) { !compose.shown("Symphony No. 5: I. Allegro con brio") }
        compose.onNodeWithText("Catalogalbum album play all", substring = true).performClick()
        compose.waitIdleUntil(15_000) { queued() == listOf("100401") }
    }

    /** The playlists list sorts by name through its menu and its search narrows the list. */
    @Test
    fun playlistsSortByNameAndSearch() {
        (graph.userTokenVault.get() as UserTokenVault).save("playlists-sort-user")
        runBlocking { library.createPlaylist("Alpha Etudes", null, listOf("100201")); library.createPlaylist("Zeta Nocturnes", null, listOf("100101")) }
        open(Route.LibraryPlaylists)
        compose.waitForText("Alpha Etudes", substring = false)
        assertTrue(top("Zeta Nocturnes") < top("Alpha Etudes")) // recently added: newest first
        compose.onNodeWithText("Library recently added").performClick()
        compose.onNodeWithText("Library playlists sort name").performClick()
        compose.waitIdleUntil(15_000) { top("Alpha Etudes") < top("Zeta Nocturnes") }
        compose.onNode(hasSetTextAction()).performTextInput("zeta")
        compose.waitIdleUntil(15_000) { !compose.shown("Alpha Etudes") }
    }

    /** The albums list takes a sort order from its menu and searches the library. */
    @Test
    fun albumsSortAndSearchTheLibrary() {
        (graph.userTokenVault.get() as UserTokenVault).save("albums-search-user")
        runBlocking { library.addToLibrary("1003"); library.addToLibrary("1004") }
        open(Route.LibraryAlbums)
        compose.waitForText("Bach: Cello Suites", substring = false)
        compose.onNodeWithText("Library recently added").performClick()
        compose.onNodeWithText("Library albums sort artist").performClick()
        // The menu closes and its anchor names the order the view model now holds.
        compose.waitIdleUntil(15_000) { !compose.shown("Library recently added") && compose.shown("Library albums sort artist") }
        compose.onNode(hasSetTextAction()).performTextInput("goldberg")
        compose.waitIdleUntil(15_000) { !compose.shown("Bach: Cello Suites") }
        compose.waitForText("Goldberg Variations", substring = false)
    }
}
