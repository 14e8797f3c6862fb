/*
 * Picks the discover screen body from uiState: a loading view, an error view with a retry action,
 * or the ready content. On the ready path it builds two DiscoverClickHandler instances that log
 * taps before navigating, a HomeViewModelAction, and view model method references. Each is wrapped
 * in remember, so recompositions reuse the same callback objects as long as the keys are
 * unchanged. A top action button that calls onToggleCurated is drawn in every state.
 */
package app.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.common.ErrorContent
import app.ui.common.TopActionButton

class DiscoverContent(
    val modifier: Modifier,
    val viewModel: DiscoverViewModel,
    val onNavigateCurated: (String) -> Unit,
    val onNavigate: (String) -> Unit,
    val onLeaveSnackbar: () -> Unit,
    val onCancelLeave: () -> Unit,
    val onToggleEnabled: (String) -> Unit,
    val onToggleCurated: () -> Unit,
    val uiState: MutableState<HomeUiState>,
    val artworkUrl: MutableState<String?>,
) {
    @Composable
    operator fun invoke() {
        // The Box draws the action button after the state content, so the button sits above
        // whichever view is showing.
        Box(Modifier.fillMaxSize()) {
            // Reading uiState.value here subscribes this composable, so a state change recomposes
            // it and switches branches.
            when (val state = uiState.value) {
                LoadingState -> LoadingContent(modifier)
                is ErrorState -> {
                    // HomeViewModelAction with kind 1 is the retry callback; keying on viewModel
                    // means a new view model gets a new action.
                    val onRetry = remember(viewModel) { HomeViewModelAction(viewModel, 1) }
                    ErrorContent(state.message, onRetry, modifier)
                }
                is Ready -> {
                    // Read during composition, so a new artwork URL recomposes the ready content.
                    val string = artworkUrl.value
                    // Kind 0 logs taps as curated events; the key includes the callback, so a new
                    // navigation lambda rebuilds the handler.
                    val composable2 = remember(viewModel, onNavigateCurated) {
                        DiscoverClickHandler(viewModel, onNavigateCurated, 0)
                    }
                    val composable = remember(viewModel, onNavigate) {
                        DiscoverClickHandler(viewModel, onNavigate, 1)
                    }
                    // Kind 2 is handed to ReadyContent, unlike the kind 1 used for retry.
                    val onViewModelAction = remember(viewModel) { HomeViewModelAction(viewModel, 2) }
                    // The method references are remembered so the same function objects reach
                    // ReadyContent on each recomposition.
                    val onCarouselIndexChange = remember(viewModel) { viewModel::onCarouselIndexChange }
                    val onPlayHero = remember(viewModel) { viewModel::onPlayHero }
                    val onPlaySingleWork = remember(viewModel) { viewModel::onPlaySingleWork }
                    val onPlayEvent = remember(viewModel) { viewModel::onPlayEvent }
                    ReadyContent(
                        state,
                        string,
                        modifier,
                        composable2,
                        composable,
                        onLeaveSnackbar,
                        onCancelLeave,
                        onToggleEnabled,
                        onViewModelAction,
                        onCarouselIndexChange,
                        onPlayHero,
                        onPlaySingleWork,
                        onPlayEvent,
                    )
                }
            }
            // Kept below the status bar in the top end corner.
            TopActionButton(
                onToggleCurated,
                Modifier
                    .align(Alignment.TopEnd)
                    .padding(
                        top = WindowInsets.statusBars.asPaddingValues().calculateTopPadding() + 10.dp,
                        end = 20.dp,
                    ),
            )
        }
    }
}
