/*
 * Renders AlbumDetailListContent in a LazyColumn under Robolectric and drives it through one
 * mutable state. It first shows an album with no tracks, then the same album with two id-less
 * tracks, and checks which texts are shown after recomposition.
 */
package app.events

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.mutableStateOf
import app.music.playback.ColorScheme
import app.repository.AlbumDetail
import app.repository.AlbumDetailTrack
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.hostComposeRule
import start.shown

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AlbumDetailListContentTest {
    @get:Rule val compose = hostComposeRule()

    /** An album without tracks shows the empty message under its block; tracks without ids each get a row (keyed by position). */
    @Test
    fun anEmptyAlbumSaysSoAndTracksWithoutIdsStillGetARowEach() {
        val album = AlbumDetail("1001", "cn", "Symphonies", "Berliner Philharmoniker", null, null, null, null, emptyList(), emptyList(), null, true)
        // Holding ReadyState in mutableStateOf lets the test swap the album later and have the
        // composition re-read state.value.
        val state = mutableStateOf(ReadyState(album, ColorScheme.Default, adding = false))
        // The five empty lambdas fill the content's callback parameters; nothing here triggers
        // them.
        compose.setContent { LazyColumn(content = AlbumDetailListContent(state.value, {}, {}, {}, {}, {})) }
        assertTrue(compose.shown("Berliner Philharmoniker") && compose.shown("Library album detail empty tracks"))

        // Both tracks get an empty id, so ids alone cannot tell their rows apart.
        val tracks = listOf("I. Allegro", "II. Andante").map { AlbumDetailTrack("", it, null, null, null, null, null, null) }
        state.value = state.value.copy(album = album.copy(tracks = tracks))
        // Lets the state change recompose before the assertions read the tree.
        compose.waitForIdle()
        assertTrue(compose.shown("I. Allegro") && compose.shown("II. Andante"))
        assertFalse(compose.shown("Library album detail empty tracks"))
    }
}
