/*
 * Opens a work's detail page and its all-recordings page through the component GraphRule supplies,
 * with view models built by recipe number, 46 and 3, and their route arguments passed in a
 * SavedStateHandle. Each test waits with waitFor for loading to end, then acts on the loaded
 * recordings: playing one is checked through MusicPlayerManager's queue, and adding one through
 * LibraryRepository. The all-recordings test and the library test first save a user token in
 * UserTokenVault.
 */
package app.work

import allrecordings.AllRecordingsViewModel
import allrecordings.Content
import allrecordings.playRecording
import android.app.Application
import androidx.lifecycle.SavedStateHandle
import app.music.playback.MusicPlayerManager
import app.music.playback.UserTokenVault
import app.repository.LibraryRepository
import com.ixrolin.xiang.data.dto.RecordingCandidateDto
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.ExperimentalCoroutinesApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.viewModel
import start.waitFor
import org.junit.Rule
import start.GraphRule

/** A work opens from the backend replacement: its info, program note and recordings; the all-recordings page lists them too. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WorkDetailViewModelTest {
    @get:Rule val graph = GraphRule()
    /**
     * A getter, so each use reads the rule's current component instead of one captured at
     * construction.
     */
    private val c get() = graph.c

    @Test
    fun aWorkOpensWithItsProgramNoteAndRecordings() {
        val vm = c.viewModel<WorkDetailViewModel>(46, SavedStateHandle(mapOf("workId" to "wrk-beethoven-5")))
        waitFor { vm.state.value != Loading }

        // The cast fails if loading ended in any state other than ReadyState.
        val ready = vm.state.value as ReadyState
        assertTrue(ready.note.isNotBlank())
        assertTrue(ready.recordings.isNotEmpty())
    }

    @Test
    fun allRecordingsListsTheWorksRecordingsAndARowPlaysOne() {
        (c.userTokenVault.get() as UserTokenVault).save("all-recordings-user")
        val vm = c.viewModel<AllRecordingsViewModel>(3, SavedStateHandle(mapOf("workMbid" to "wrk-beethoven-5")))
        waitFor { vm.state.value is Content }

        val recordings = (vm.state.value as Content).recordings
        assertEquals(listOf("rec-b5-bp"), recordings.map { it.recordingId })
        // playRecording is a suspending function here, so runBlocking waits for it before the
        // queue is read.
        runBlocking { playRecording(vm, recordings.first()) }
        val queue = (c.musicPlayerManager.get() as MusicPlayerManager).queueState.value
        assertEquals("wrk-beethoven-5", queue.nowPlaying?.track?.workMbid)
    }

    private fun openReady(): Pair<WorkDetailViewModel, RecordingCandidateDto> {
        val vm = c.viewModel<WorkDetailViewModel>(46, SavedStateHandle(mapOf("workId" to "wrk-beethoven-5")))
        waitFor { vm.state.value != Loading }
        // Keeps only RecordingCandidateDto entries and takes the first; an empty list throws
        // NoSuchElementException.
        return vm to (vm.state.value as ReadyState).recordings.filterIsInstance<RecordingCandidateDto>().first()
    }

    @Test
    fun playingARecordingQueuesItsFirstTrack() {
        val (vm, recording) = openReady()
        // The queue is read straight after the call, so the track must already be queued when
        // playRecording returns.
        vm.playRecording(recording)

        val queue = (c.musicPlayerManager.get() as MusicPlayerManager).queueState.value
        assertEquals("100101", queue.nowPlaying?.track?.appleMusicTrackId)
        assertEquals("wrk-beethoven-5", queue.nowPlaying?.track?.workMbid)
    }

    @Test
    fun addingARecordingPutsItsAlbumInTheLibrary() {
        val vault = c.userTokenVault.get() as UserTokenVault
        // commit, unlike apply, writes synchronously, so the storefront is stored before the work
        // page opens.
        vault.prefs.edit().putString("music_storefront", "cn").commit()
        vault.save("work-add-user")
        val (vm, recording) = openReady()
        val library = c.libraryRepository.get() as LibraryRepository
        // Album 1001 must start outside the library, so the later true can only come from
        // addToLibrary.
        assertEquals(false, runBlocking { library.isAlbumInLibrary("1001") })

        vm.addToLibrary(recording)

        // addToLibrary is not awaited here, so the membership check is polled until it turns true.
        waitFor { runBlocking { library.isAlbumInLibrary("1001") } }
        assertEquals(true, runBlocking { library.isAlbumInLibrary("1001") })
    }
}
