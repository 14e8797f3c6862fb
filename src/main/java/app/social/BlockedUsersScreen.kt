/*
 * Holds a view model and a State and gives two composables. One asks the view model for more
 * entries whenever the entry count changes. The other draws the list area. That area shows one of
 * three things, picked from the current state: a centered spinner, an empty-state message, or a
 * lazy column built by blockedUsersRows. Reading state.value inside the composables makes them
 * recompose when that state changes.
 */
package app.social

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixrolin.xiang.cn.R

class BlockedUsersScreen(
    val viewModel: SocialListViewModel,
    val state: State<ListState>,
) {

    @Composable
    fun BlockedUsersItem() {
        // The effect is keyed on the count, so it runs on first composition and again on each
        // change. For example, 0 becoming 20 after a page arrives calls loadMore once more.
        val entriesCount = state.value.entries.size
        LaunchedEffect(entriesCount) { viewModel.loadMore() } // SuspendTask kind 19's rule, held by loadMore
    }

    @Composable
    fun BlockedUsersContent(padding: PaddingValues) {
        Box(
            modifier = Modifier.fillMaxSize().padding(padding),
            contentAlignment = Alignment.TopStart,
        ) {
            // The spinner covers the screen only while nothing has been loaded yet. If entries
            // exist, loading keeps the list on screen.
            if (state.value.isLoading && state.value.entries.isEmpty()) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator()
                }
            } else if (state.value.entries.isEmpty()) {
                // This branch runs when no entries are present and no load is running, so the user
                // sees the empty message instead of a blank screen.
                Column(
                    modifier = Modifier.fillMaxSize().padding(horizontal = 40.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        stringResource(R.string.blocked_users_empty_title),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    Text(
                        stringResource(R.string.blocked_users_empty_hint),
                        modifier = Modifier.padding(top = 12.dp),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        fontSize = 13.sp,
                    )
                }
            } else {
                // The row builder is remembered per State holder and view model, not per entry
                // list. A growing list therefore does not rebuild it.
                val itemContent = remember(state, viewModel) { blockedUsersRows(state, viewModel) }
                LazyColumn(modifier = Modifier.fillMaxSize(), content = itemContent)
            }
        }
    }
}
