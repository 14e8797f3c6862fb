package app.social

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The blocked users' list content, as DeferredAction kind 17 builds it (that R8 group is left out):
 * the entries keyed by user id, a loading row while more load, and BlockedUsersScreen's trailing
 * item last. Each row (LazyItemContent kind 6, compiled Compose) is the name and the unblock button.
 */
fun blockedUsersRows(state: State<ListState>, viewModel: SocialListViewModel): LazyListScope.() -> Unit = {
    val events = state.value.entries
    items(count = events.size, key = { events[it].user_id }) { index ->
        val entry = events[index]
        Row(Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(entry.display_name ?: "@" + (entry.handle ?: entry.user_id), Modifier.weight(1f))
            OutlinedButton({ viewModel.unblock(entry) }, content = SocialComposables2.unblockButtonContent)
        }
    }
    if (state.value.isLoadingMore) {
        item(content = SocialComposables2.loadingItem)
    }
    item { BlockedUsersScreen(viewModel, state).BlockedUsersItem() }
}
