package com.ixrolin.xiang.ui

import android.content.Intent
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import dagger.hilt.android.internal.modules.ApplicationContextModule
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.music.playback.IdleState
import app.music.playback.MusicPlayerManager
import app.music.playback.QueueState
import app.music.playback.UserTokenVault
import app.repository.CreatedResult
import app.repository.LibraryRepository
import com.ixrolin.xiang.ui.navigation.Route
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import start.appGraph
import start.hostComposeRule
import start.shown
import start.waitForText

/** The library screens' menus, searches and sorts over the graph's view models and the Apple Music replacement. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LibraryScreensJobTest {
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

    private fun open(start: Route) = compose.runOnUiThread {
        compose.activity.setContent {
            val nav = rememberNavController()
            NavHost(nav, start) { libraryScreens(nav) }
        }
    }

    private fun queued(): List<String?> = player.queueState.value.let { q ->
        (listOfNotNull(q.nowPlaying) + q.manualInserts + q.contextRun).map { it.track.appleMusicTrackId }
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

    /** The album's menu queues the album next (after the playing track) and last, and shares its link. */
    @Test
    fun albumMenuPlaysNextPlaysLaterAndShares() {
        open(Route.AlbumDetail("1005", "cn"))
        compose.waitForText("Violin Concerto: III. Finale", substring = false)
        compose.onNodeWithText("Violin Concerto: III. Finale").performClick()
        compose.waitUntil(15_000) { ShadowLooper.idleMainLooper(); queued() == listOf("100503") }
        val album = listOf("100501", "100502", "100503")
        menu("Nowplaying upnext section play next")
        compose.waitUntil(15_000) { ShadowLooper.idleMainLooper(); queued().size == 4 }
        assertEquals(album, player.queueState.value.manualInserts.map { it.track.appleMusicTrackId })
        menu("Component recording action queue tail")
        compose.waitUntil(15_000) { ShadowLooper.idleMainLooper(); queued().size == 7 }
        assertEquals(listOf("100503") + album + album, queued())
        menu("Event action share")
        compose.waitUntil(15_000) { ShadowLooper.idleMainLooper(); shadowOf(compose.activity).peekNextStartedActivity() != null }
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
        compose.waitUntil(15_000) { !compose.shown("Symphony No. 5: I. Allegro con brio") }
        compose.onNodeWithText("Catalogalbum album play all", substring = true).performClick()
        compose.waitUntil(15_000) { ShadowLooper.idleMainLooper(); queued() == listOf("100401") }
    }

    /** The playlists list sorts by name through its menu and its search narrows the list. */
    @Test
    fun playlistsSortByNameAndSearch() {
        (graph.userTokenVault.get() as UserTokenVault).save("playlists-sort-user")
        runBlocking { library.createPlaylist("Zeta Nocturnes", null, listOf("100101")); library.createPlaylist("Alpha Etudes", null, listOf("100201")) }
        open(Route.LibraryPlaylists)
        compose.waitForText("Alpha Etudes", substring = false)
        assertTrue(top("Zeta Nocturnes") < top("Alpha Etudes"))
        compose.onNodeWithText("Library recently added").performClick()
        compose.onNodeWithText("Library playlists sort name").performClick()
        compose.waitUntil(15_000) { ShadowLooper.idleMainLooper(); top("Alpha Etudes") < top("Zeta Nocturnes") }
        compose.onNode(hasSetTextAction()).performTextInput("zeta")
        compose.waitUntil(15_000) { !compose.shown("Alpha Etudes") }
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
        compose.waitUntil(15_000) { !compose.shown("Library recently added") && compose.shown("Library albums sort artist") }
        compose.onNode(hasSetTextAction()).performTextInput("goldberg")
        compose.waitUntil(15_000) { !compose.shown("Bach: Cello Suites") }
        compose.waitForText("Goldberg Variations", substring = false)
    }
}
