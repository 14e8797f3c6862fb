/*
 * Loads the recordings of the work named in the navigation route and publishes them as a state
 * flow that goes from Loading to Content or ErrorState. The route is decoded from the saved state
 * once, and init calls refresh so loading starts on construction. The events flow and
 * selectedRecording are internal so the playback helpers in this package can set a pending
 * recording and signal the screen.
 */
package allrecordings

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import app.error.ErrorChannel
import app.music.playback.MusicPlayerManager
import app.music.playback.UserTokenVault
import app.repository.WorkRepository
import analytics.AnalyticsManager
import com.ixrolin.xiang.data.dto.RecordingCandidateDto
import com.ixrolin.xiang.ui.navigation.Route
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class AllRecordingsViewModel(
    private val worksRepository: WorkRepository,
    val musicPlayer: MusicPlayerManager,
    val musicTokenVault: UserTokenVault,
    val analytics: AnalyticsManager,
    val errorBus: ErrorChannel,
    val context: Context,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    internal val route: Route.AllRecordings = savedStateHandle.toRoute<Route.AllRecordings>()
    internal var selectedRecording: RecordingCandidateDto? = null

    internal val uiState = MutableStateFlow<RecordingUiDefaults>(Loading)
    val state: StateFlow<RecordingUiDefaults> = uiState.asStateFlow()

    /**
     * With one buffer slot, tryEmit succeeds without suspending while a collector is busy; with no
     * collector the signal is lost, since nothing is replayed.
     */
    internal val events = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val eventFlow: SharedFlow<Unit> = events.asSharedFlow()

    init {
        refresh()
    }

    internal fun refresh() {
        uiState.value = Loading
        viewModelScope.launch {
            // Loads the work's recordings and publishes the resulting state
            uiState.value = try {
                Content(route.workMbid, worksRepository.api.getWorkRecordingsAll(route.workMbid, "cn").recordings)
            } catch (e: Exception) {
                ErrorState(e.message.orEmpty())
            }
        }
    }
}
