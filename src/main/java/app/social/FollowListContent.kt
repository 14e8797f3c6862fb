/*
 * Chooses among three bodies for the follow list screen from the current list state: a centered
 * spinner, a centered empty message, or the scrolling rows. The rows come from followListRows,
 * which receives the State holder itself rather than a snapshot, along with the view model, the
 * own-list flag, the follow change callback and the reload counter.
 */
package app.social

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.ixrolin.xiang.cn.R

// Scaffold content of the follow list screen
@Composable
internal fun FollowListContent(
    padding: PaddingValues,
    state: State<FavoritesListState>,
    viewModel: FollowListViewModel,
    isOwnList: Boolean,
    onFollowingChanged: (String) -> Unit,
    reloadKey: MutableState<Int>,
) {
    val favState = state.value
    Box(modifier = Modifier.fillMaxSize().padding(padding)) {
        // The spinner shows only on a first load; once entries exist, a reload keeps the old rows
        // on screen instead.
        if (favState.isLoading && favState.entries.isEmpty()) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        } else if (favState.entries.isEmpty()) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                // The message depends on whether the view model lists followers or following, not
                // on the list contents.
                val emptyText =
                    when (viewModel.listType) {
                        FollowListType.Followers -> stringResource(R.string.social_follow_list_empty_followers)
                        FollowListType.Following -> stringResource(R.string.social_follow_list_empty_following)
                    }
                Text(text = emptyText, color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                content = remember(state, viewModel, isOwnList, onFollowingChanged) {
                    followListRows(
                        state,
                        viewModel,
                        isOwnList,
                        onFollowingChanged,
                        reloadKey,
                    )
                },
            )
        }
    }
}
