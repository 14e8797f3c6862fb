package app.playback2

import android.content.Context
import androidx.lifecycle.ViewModel
import app.music.CatalogFetcher
import app.music.playback.MusicTrack
import app.error.ErrorChannel
import app.repository.LibraryRepository
import app.repository.MetadataApiHolder
import app.repository.WorkRepository
import com.ixrolin.xiang.data.dto.RecordingCandidateDto
import wellanix.LibraryAdditionUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Callers get read-only StateFlows. Only this class can write the private mutable backing flows.
 */
internal class PlaybackViewModel(
    private val libraryAddition: LibraryAdditionUseCase,
    private val recordings: MetadataApiHolder,
    private val works: WorkRepository,
    private val musicLibrary: LibraryRepository,
    private val catalogFetcher: CatalogFetcher,
    private val errorBus: ErrorChannel,
    private val context: Context,
) : ViewModel() {

    private var lastQuery: String? = null
    private val _status = MutableStateFlow(LibraryState.Unknown)
    val status: StateFlow<LibraryState> = _status
    private val _candidate = MutableStateFlow<RecordingCandidateDto?>(null)
    val candidate: StateFlow<RecordingCandidateDto?> = _candidate
    private val _noMatchWorkId = MutableStateFlow<String?>(null)
    val noMatchWorkId: StateFlow<String?> = _noMatchWorkId

    /**
     * Fetches the work's recordings and returns the album ID of the first candidate whose
     * recording ID equals [recId], or whose primary or listed track IDs contain the track's
     * Apple Music track ID. Returns null when [workId] is null, nothing matches, or the
     * request fails.
     */
    private suspend fun findMatchingRecordingId(
        track: MusicTrack,
        workId: String?,
        recId: String,
    ): String? {
        if (workId == null) return null
        // Any request failure yields an empty list, so a failed fetch and an absent match both
        // return null.
        val recordings = runCatching { works.api.getWorkRecordingsV2(workId, "cn", 24).recordings }
            .getOrNull() ?: emptyList()
        // The first candidate passing any of the three tests wins. When several recordings
        // qualify, list order decides which album ID is returned.
        return recordings.firstOrNull { it.recordingId == recId || it.primaryTrackId == track.appleMusicTrackId || it.trackIds.contains(track.appleMusicTrackId) }?.albumId
    }
}
