/*
 * Renders the albums screen from an observed AlbumsScreenState. AlbumsContentScaffold wraps
 * AlbumsContent in a pull-to-refresh box that reads the same state holder, so the refresh
 * indicator and the body stay in step. User gestures go back to the view model as refresh,
 * setQuery and loadMore calls.
 */
package app.async

import albums.AlbumsScreenContent
import albums.AlbumsSignInPrompt
import app.async.Model as AlbumsViewModel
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
import ui.ErrorMessage
import ui.LoadingState

@Composable
fun AlbumsContent(
    viewModel: AlbumsViewModel,
    stateHolder: State<AlbumsScreenState>,
    actions: Actions,
    onOpen: (String) -> Unit,
) {
    val state by stateHolder
    // Each of the four state kinds maps to one screen. The error retry passes force = true, while
    // the swipe in AlbumsContentScaffold passes false.
    when (val s = state) {
        AlbumsScreenState.Loading -> LoadingState(null)
        AlbumsScreenState.NotSignedIn -> AlbumsSignInPrompt(actions.signIn)
        is AlbumsErrorState -> ErrorMessage(s.message, onRetry = { viewModel.refresh(force = true) })
        is AlbumsReadyState -> AlbumsScreenContent(
            state = s,
            onQueryChange = viewModel::setQuery,
            onLoadMore = viewModel::loadMore,
            onOpen = onOpen,
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AlbumsContentScaffold(
    viewModel: AlbumsViewModel,
    stateHolder: State<AlbumsScreenState>,
    actions: Actions,
    onOpen: (String) -> Unit,
    innerPadding: PaddingValues,
) {
    val state by stateHolder
    PullToRefreshBox(
        isRefreshing = (state as? AlbumsReadyState)?.isRefreshing == true,
        onRefresh = { viewModel.refresh(force = false) },
        modifier = Modifier.padding(innerPadding).fillMaxSize(),
    ) {
        AlbumsContent(
            viewModel = viewModel,
            stateHolder = stateHolder,
            actions = actions,
            onOpen = onOpen,
        )
    }
}
