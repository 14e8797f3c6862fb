/*
 * Decodes a Route.UserFavoritesAll from the saved state and exposes its kind as userId and its
 * group as userName. The state starts with two empty lists and its third field set to true.
 * FavoritesLoadCoroutine, variant 2, starts as soon as the view model is constructed.
 */
package app.social

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.ixrolin.xiang.ui.navigation.Route
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.repository.FavoritePerformerRepository
import app.repository.SocialRepository

class UserFavoritesViewModel(
    val social: SocialRepository,
    val favoritesRepository: FavoritePerformerRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    val route: Route.UserFavoritesAll =
        savedStateHandle.toRoute<Route.UserFavoritesAll>()
    val userId = route.kind
    val userName = route.group

    val state = MutableStateFlow(UiState(emptyList(), emptyList(), true))
    val uiState = state.asStateFlow()

    init {
        // The load runs in viewModelScope, so it is cancelled when the view model is cleared.
        viewModelScope.launch { FavoritesLoadCoroutine(this@UserFavoritesViewModel, 2).load(this) }
    }
}
