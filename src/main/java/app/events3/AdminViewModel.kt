/*
 * Drives the admin screen state through a single StateFlow. Construction starts a fetch of pending
 * reports right away. Each load marks an existing ReportsReadyState as refreshing, or falls back
 * to Idle, and then replaces the state with either a fresh ReportsReadyState or an
 * AdminErrorState. clearError only changes a ReportsReadyState, dropping its resolving target and
 * note.
 */
package app.events3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.error.ErrorChannel
import app.repository.PendingReportsFetcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AdminViewModel(
    private val adminRepository: PendingReportsFetcher,
    private val errorBus: ErrorChannel
) : ViewModel() {

    /**
     * This is declared above init, so it already exists when init calls load; Kotlin runs
     * initializers in textual order.
     */
    private val mutableState = MutableStateFlow<AdminState>(AdminState.Idle)
    val state: StateFlow<AdminState> = mutableState.asStateFlow()

    fun clearError() {
        mutableState.update { current ->
            if (current is ReportsReadyState) current.copy(resolving = null, resolutionNote = "")
            else current
        }
    }

    init {
        load()
    }

    fun load() {
        mutableState.update { current ->
            if (current is ReportsReadyState) current.copy(isRefreshing = true)
            else AdminState.Idle
        }
        viewModelScope.launch {
            // On success the new state starts with no selection, nothing resolving, an empty note
            // and isRefreshing false, so the refresh flag is cleared. A failure without a message
            // gives an empty error text.
            mutableState.value = try {
                ReportsReadyState(adminRepository.fetchPendingReports(), emptySet(), null, "", false)
            } catch (e: Exception) {
                AdminErrorState(e.message ?: "")
            }
        }
    }
}
