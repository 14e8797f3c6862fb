/*
 * Robolectric tests that build ComposerDetailViewModel from c with an mbid in its
 * SavedStateHandle, then poll uiState with waitFor until the view model's separate asynchronous
 * loads settle. Each test prepares shared state before it creates the view model, so the first
 * loads see that state. One test adds a favourite, one swaps the repository's ComposerApi, and one
 * feeds listening credits to the credit manager. The playback check reads the player's queue and
 * joins nowPlaying with contextRun to get the ordered track ids.
 */
package app.composer

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import app.api.ComposerApi
import app.api.FavoritesApi
import app.credit.ComposerListeningStore
import app.credit.ComposerLookup
import app.credit.ListeningCreditManager
import app.explore.ExploreLens
import app.repository.ComposerRepository
import app.music.playback.MusicPlayerManager
import app.music.playback.MusicTrack
import app.music.playback.UserTokenVault
import com.ixrolin.xiang.data.dto.ComposerEventAttendanceRowDto
import com.ixrolin.xiang.data.dto.ComposerRecommendedRecordingDto
import app.music.playback.PlayingState
import kotlinx.coroutines.flow.first
import java.io.IOException
import java.util.UUID
import com.ixrolin.xiang.data.dto.FavoriteComposerCreateRequest
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.viewModel
import org.junit.Rule
import start.GraphRule
import start.waitFor
import start.signIn

/** The composer page loads a seed composer's profile and works from the backend replacement, and shows the favourite set on it. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ComposerDetailViewModelTest {
    /**
     * Every test takes c from this rule at its start.
     */
    @get:Rule val graph = GraphRule()

    @Test
    fun aSeedComposerOpensWithItsWorks() {
        val c = graph.c
        // The favourite is added for the signed-in user before the view model exists, so its own
        // load is what sets isFavorited.
        c.signIn("wx-composer-fan")
        runBlocking {
            (c.favoritesApi.get() as FavoritesApi).addFavoriteComposer(FavoriteComposerCreateRequest("1f9df192-a621-4f54-8850-2c5373b7eac9", "贝多芬"))
        }
        val vm = c.viewModel<ComposerDetailViewModel>(6, SavedStateHandle(mapOf("mbid" to "1f9df192-a621-4f54-8850-2c5373b7eac9")))
        // Works, profile and favourite status arrive from separate loads, so the wait needs all
        // three; waiting on works alone could read isFavorited before it is set.
        waitFor { vm.uiState.value.works.isNotEmpty() && !vm.uiState.value.isProfileLoading && vm.uiState.value.isFavorited }
        val state = vm.uiState.value
        assertEquals("Ludwig van Beethoven", state.profile?.name)
        assertTrue(state.isFavorited)
        // containsAll rather than equality, because the works list may hold more than these two.
        assertTrue(state.works.map { it.mbid }.containsAll(listOf("wrk-beethoven-5", "wrk-beethoven-9")))
    }

    /** A profile with lenses whose genre lens request fails still shows its works and its period lens. */
    @Test
    fun aFailingLensLeavesTheOtherLoadsRunning() {
        val c = graph.c
        val repository = c.composerRepository.get() as ComposerRepository
        val api = repository.api
        // Reflection replaces the repository's private api field with a delegate that forwards
        // every ComposerApi call except getComposerExplore for "genre", which throws IOException.
        // The swap must happen before the view model is built, so that its loads go through the
        // wrapper.
        ComposerRepository::class.java.getDeclaredField("api").apply { isAccessible = true }.set(repository, object : ComposerApi by api {
            override suspend fun getComposerExplore(composerMbid: String, lens: String) =
                if (lens == "genre") throw IOException("offline") else api.getComposerExplore(composerMbid, lens)
        })
        val vm = c.viewModel<ComposerDetailViewModel>(6, SavedStateHandle(mapOf("mbid" to "1f9df192-a621-4f54-8850-2c5373b7eac9")))
        // The Period lens finishing shows that the other lens load ran to the end in spite of the
        // genre failure.
        waitFor { vm.uiState.value.works.isNotEmpty() && ExploreLens.Period in vm.uiState.value.lensSections }
        assertTrue(vm.uiState.value.works.isNotEmpty())
        // The whole key set is compared, so the failed genre lens must leave no entry at all
        // rather than an empty section.
        assertEquals(setOf(ExploreLens.Period), vm.uiState.value.lensSections.keys)
    }

    /** The page holds the composer's recommended recordings and the user's events with its works; with a music token a recording plays in order. */
    @Test
    fun aComposersRecommendedRecordingPlaysAndItsAttendedEventsShow() {
        val c = graph.c
        c.signIn("wx-bob")
        val vm = c.viewModel<ComposerDetailViewModel>(6, SavedStateHandle(mapOf("mbid" to "24f1766e-9635-4d58-a4d4-9413f9f98a4c")))
        waitFor { vm.uiState.value.recommendedRecordings.isNotEmpty() && vm.uiState.value.attendedEvents.isNotEmpty() }
        // Elements are cast to the DTO type to reach recordingId.
        val recordings = vm.uiState.value.recommendedRecordings.map { it as ComposerRecommendedRecordingDto }
        // The order matters because the play step below takes index 1, the second recording.
        assertEquals(listOf("rec-cello1-wang", "rec-goldberg-li"), recordings.map { it.recordingId })
        assertTrue(vm.uiState.value.attendedEvents.any { (it as ComposerEventAttendanceRowDto).eventId == "evt-sh-0" })

        // The token is saved after the page has loaded and before playRecommendedRecording, the
        // step that needs it.
        runBlocking { (c.userTokenVault.get() as UserTokenVault).save("composer-listener") }
        vm.playRecommendedRecording(recordings[1])
        val player = c.musicPlayerManager.get() as MusicPlayerManager
        // Playback starts asynchronously, so the queue is read only once nowPlaying is set.
        waitFor { player.queueState.value.nowPlaying != null }
        val queue = player.queueState.value
        // The expected ids are the second recording's tracks in order: nowPlaying is the first and
        // contextRun holds the rest.
        assertEquals(listOf("100401", "100402"), (listOfNotNull(queue.nowPlaying) + queue.contextRun).map { it.track.appleMusicTrackId })
    }

    /** A play credited to a composer by name (the graph's credit manager, job 38) opens from the listened list as that composer's page, with the time listened. */
    @Test
    fun aCreditedComposerOpensWithItsListenedTime() {
        val c = graph.c
        // provider81 is cast so the test can push player events straight into the credit manager.
        val credits = c.provider81.get() as ListeningCreditManager
        val track = MusicTrack(UUID.randomUUID().toString(), composerName = "Pyotr Ilyich Tchaikovsky", durationMs = 600_000)
        // There are 32 events one second apart, at positions 0 to 31000 ms, which carries the
        // track past 30 seconds of unbroken play so it gets credited.
        runBlocking { (0..31).forEach { credits.onPlayerEvent(PlayingState(track, it * 1_000L)) } }
        val listened = runBlocking { (c.composerListeningStore.get() as ComposerListeningStore).composersFlow.first() }
        // The listened list opens an entry by its record's mbid; the record is keyed by the composer the app resolves.
        val mbid = listened.getValue(ComposerLookup.findComposer(track.composerName!!)!!.mbid).composerMbid!!
        val vm = c.viewModel<ComposerDetailViewModel>(6, SavedStateHandle(mapOf("mbid" to mbid)))
        // hoursListened can arrive after the profile, so both are awaited, with null counted as 0.
        waitFor { !vm.uiState.value.isProfileLoading && (vm.uiState.value.hoursListened ?: 0.0) > 0 }
        assertEquals("Pyotr Ilyich Tchaikovsky", vm.uiState.value.profile?.name)
        // A durationMs of 600000 is 600 s, or about 0.167 hours. The check is at-least because the
        // store is process-wide and may already hold earlier plays credited to this composer.
        assertTrue(vm.uiState.value.hoursListened!! >= 600 / 3600.0)
    }
}
