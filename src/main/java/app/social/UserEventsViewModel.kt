/*
 * Loads a user's upcoming and past events once when the view model is created and exposes them as
 * a read-only state flow. The user handle comes from the typed navigation route in the saved
 * state. A single request fills both lists and their totals, and loading ends whether it succeeds
 * or fails.
 */
package app.social

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import app.repository.SocialRepository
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
    private val social: SocialRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Taken from the route's handle field despite the name.
     */
    private val userId: String =
        savedStateHandle.toRoute<Route.UserEvents>().handle

    /**
     * Starts with empty lists, zero totals and loading set, so the UI shows a loading state before
     * the first result.
     */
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

    init {
        // The load runs once per view model and is cancelled with viewModelScope.
        viewModelScope.launch {
            loadData()
        }
    }

    private suspend fun loadData() {
        try {
            // Both paging argument pairs are PAGE_SIZE then 0.
            val profile = social.api.getUserProfileEvents(userId, PAGE_SIZE, 0, PAGE_SIZE, 0)
            // copy keeps fields not listed here at their current values.
            mutableState.update {
                it.copy(
                    upcoming = profile.upcoming,
                    past = profile.past,
                    upcomingTotal = profile.upcoming_total,
                    pastTotal = profile.past_total,
                    isLoading = false,
                )
            }
        } catch (_: Throwable) {
            // On any failure the event list stays empty and loading still ends, so the UI never
            // stays stuck loading.
            mutableState.update {
                it.copy(
                    isLoading = false,
                )
            }
        }
    }

    private companion object {
        /**
         * Shared by both paging argument pairs of the request.
         */
        const val PAGE_SIZE = 20
    }
}
