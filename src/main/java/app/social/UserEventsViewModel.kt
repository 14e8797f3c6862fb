package app.social

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import app.repository.PerformerExistenceChecker
import com.ixrolin.xiang.ui.navigation.Route
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class UserEventsViewModel @Inject constructor(
    private val social: PerformerExistenceChecker,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Read once from the navigation route, so the handle stays fixed for this ViewModel's
     * lifetime.
     */
    private val userId: String =
        savedStateHandle.toRoute<Route.UserEvents>().handle

    private val mutableState = MutableStateFlow(
        EventsUiState(
            emptyList(),
            emptyList(),
            0,
            0,
            true,
            false,
        ),
    )

    val uiState: StateFlow<EventsUiState> = mutableState.asStateFlow()

    /**
     * Loads once per ViewModel instance. Nothing here retries after a failure.
     */
    init {
        viewModelScope.launch {
            loadData()
        }
    }

    private suspend fun loadData() {
        try {
            val profile = social.api.getUserProfile(userId)
            mutableState.update {
                it.copy(
                    upcomingEvents = profile.upcomingEvents,
                    isInitialLoading = false,
                )
            }
        } catch (_: Throwable) {
            // On any failure the event list stays empty and loading still ends, with the error
            // flag set, so the UI never stays stuck loading.
            mutableState.update {
                it.copy(
                    isInitialLoading = false,
                    initialError = true,
                )
            }
        }
    }
}
