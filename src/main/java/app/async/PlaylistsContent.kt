/*
 * Renders the playlists screen from an observed PlaylistsUiState, mirroring the albums screen but
 * without paging. PlaylistsContentScaffold wraps PlaylistsContent in a pull-to-refresh box that
 * reads the same state holder. Swipes call refresh(force = false), which PlaylistsViewModel
 * ignores while a load is running. The error retry calls refresh(force = true), which cancels that
 * load and starts another.
 */
package app.async

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import auth.Actions
import playlists.PlaylistLibraryList
import playlists.PlaylistsSignInPrompt
import ui.ErrorMessage
import ui.LoadingState

@Composable
fun PlaylistsContent(
    viewModel: PlaylistsViewModel,
    stateHolder: State<PlaylistsUiState>,
    actions: Actions,
    onOpen: (String) -> Unit,
) {
    val state by stateHolder
    // Query edits go to setQuery, which refilters the loaded list without reloading. Loading and
    // NotSignedIn are matched by equality rather than by type.
    when (val s = state) {
        is PlaylistsErrorState -> ErrorMessage(s.message, onRetry = { viewModel.refresh(force = true) })
        is PlaylistsReadyState -> PlaylistLibraryList(
            state = s,
            onQueryChange = viewModel::setQuery,
            onOpen = onOpen,
        )
        PlaylistsUiState.Loading -> LoadingState(null)
        PlaylistsUiState.NotSignedIn -> PlaylistsSignInPrompt(actions.signIn)
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PlaylistsContentScaffold(
    viewModel: PlaylistsViewModel,
    stateHolder: State<PlaylistsUiState>,
    actions: Actions,
    onOpen: (String) -> Unit,
    innerPadding: PaddingValues,
) {
    val state by stateHolder
    PullToRefreshBox(
        isRefreshing = (state as? PlaylistsReadyState)?.isRefreshing == true,
        onRefresh = { viewModel.refresh(force = false) },
        modifier = Modifier.padding(innerPadding).fillMaxSize(),
    ) {
        PlaylistsContent(
            viewModel = viewModel,
            stateHolder = stateHolder,
            actions = actions,
            onOpen = onOpen,
        )
    }
}
