/*
 * Loads the favorites screen data once, when the view model is created. The route's handle selects
 * whose favorites to fetch, and the viewer's own favorites are fetched alongside, with both
 * requests running concurrently. Both results land in a single state update, so the screen sees
 * the loading state until both have finished.
 */
package app.social

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.ixrolin.xiang.ui.navigation.Route
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.repository.FavoritePerformerRepository
import app.repository.SocialRepository

@HiltViewModel
class FavoritesViewModel
    @Inject
    constructor(
        private val social: SocialRepository,
        private val favoritesRepository: FavoritePerformerRepository,
        savedStateHandle: SavedStateHandle,
    ) : ViewModel() {
        // Taken from the typed UserFavorites route arguments held in the saved state.
        private val userId: String =
            savedStateHandle.toRoute<Route.UserFavorites>().handle

        private val _state = MutableStateFlow(FavoritesUiState(null, null, true))
        val state: StateFlow<FavoritesUiState> = _state.asStateFlow()

        init {
            viewModelScope.launch {
                // A failed request leaves its side empty instead of failing the screen
                val viewData = async {
                    runCatching { social.api.getUserFavorites(userId) }.getOrNull()
                }
                val viewerData = async {
                    runCatching { favoritesRepository.api.getFavorites() }.getOrNull()
                }
                // Awaiting both before writing means one fast request never produces a half-filled
                // screen; a side whose request failed stays null while isLoading turns false.
                _state.value = FavoritesUiState(viewData.await(), viewerData.await(), false)
            }
        }
    }
