package app.work

import allrecordings.AllRecordingsViewModel
import allrecordings.Content
import android.app.Application
import androidx.lifecycle.SavedStateHandle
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
    private val c get() = graph.c

    @Test
    fun aWorkOpensWithItsProgramNoteAndRecordings() {
        val vm = c.viewModel<WorkDetailViewModel>(46, SavedStateHandle(mapOf("workId" to "wrk-beethoven-5")))
        waitFor { vm.state.value != Loading }

        val ready = vm.state.value as ReadyState
        assertTrue(ready.note.isNotBlank())
        assertTrue(ready.recordings.isNotEmpty())
    }

    @Test
    fun allRecordingsListsTheWorksRecordings() {
        val vm = c.viewModel<AllRecordingsViewModel>(3, SavedStateHandle(mapOf("workMbid" to "wrk-beethoven-5")))
        waitFor { vm.state.value is Content }

        assertEquals(listOf("rec-b5-bp"), (vm.state.value as Content).recordings.map { it.recordingId })
    }
}
