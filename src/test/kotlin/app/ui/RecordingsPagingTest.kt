/*
 * Checks PerformerAllRecordingsViewModel's cursor paging against a fake CuratedApi that answers
 * only getRecordings and records the cursor and page size of each call. The first page loads when
 * the view model is created and the looper is idled; later pages are requested by hand with
 * fetchNextPage after isLoadingMore is set. The recorded list then shows the order and page size
 * of every request, including the one that failed.
 */
package app.ui

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.api.CuratedApi
import app.repository.CuratedPerformersRepository
import app.testing.fakeApi
import com.ixrolin.xiang.data.dto.PerformerRecordingDto
import com.ixrolin.xiang.data.dto.PerformerRecordingsPageDto
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.IOException

/** All-recordings paging: the first page, then each next page appended at its cursor; a failed page keeps what is shown. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RecordingsPagingTest {
    private fun rec(i: Int) = PerformerRecordingDto(recording_id = "r$i", storefront = "cn", primary_track_id = "t$i", album_id = "a$i")
    /**
     * Each entry is the cursor, null for the first page, and the page-size argument of one
     * getRecordings call.
     */
    private val requests = mutableListOf<Pair<String?, Int>>()

    private val api = fakeApi<CuratedApi> { name, args ->
        assertEquals("getRecordings", name)
        // args[1] is the cursor and args[2] the page size, by the positions this fake reads.
        val cursor = args[1] as String?
        requests += cursor to args[2] as Int
        when (cursor) {
            // A null cursor yields r0..r23 with next cursor "24"; "24" yields r24..r29 with no
            // more pages; any other cursor throws IOException.
            null -> PerformerRecordingsPageDto((0 until 24).map(::rec), next_cursor = "24", has_more = true)
            "24" -> PerformerRecordingsPageDto((24 until 30).map(::rec), next_cursor = null, has_more = false)
            else -> throw IOException("offline")
        }
    }

    @Test
    fun pagesAppendAtTheirCursor_andAFailedPageKeepsTheItems() = runBlocking {
        val vm = PerformerAllRecordingsViewModel(CuratedPerformersRepository(api), SavedStateHandle(mapOf("mbid" to "P1")))
        // Idling the main looper lets the load started at construction complete.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(24, vm.uiState.value.items.size)
        assertEquals("24", vm.uiState.value.cursor)

        // isLoadingMore is set first so the test can check that fetchNextPage clears it, both on
        // success and on failure.
        vm.state.value = vm.state.value.copy(isLoadingMore = true)
        // Read right after the call inside runBlocking, so the appended page must be in uiState
        // when fetchNextPage returns.
        vm.fetchNextPage("24")
        val s = vm.uiState.value
        assertEquals((0 until 30).map { "r$it" }, s.items.map { it.recording_id })
        assertEquals(null, s.cursor)
        assertEquals(false, s.hasMore)
        assertEquals(false, s.isLoadingMore)

        vm.state.value = s.copy(isLoadingMore = true)
        // "99" hits the fake's throwing branch: the 30 items stay and isLoadingMore is reset.
        vm.fetchNextPage("99")
        assertEquals(30, vm.uiState.value.items.size)
        assertEquals(false, vm.uiState.value.isLoadingMore)
        // Every request, the two later pages included, asked for 24 items.
        assertEquals(listOf<Pair<String?, Int>>(null to 24, "24" to 24, "99" to 24), requests)
    }
}
