package app.social

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixrolin.xiang.cn.R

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

/**
 * The follow list's content, as ListContentBuilder case 1 builds it (that R8 group is left out): the
 * entries keyed by user id, and a loading row last while another page loads. Each row (the compiled
 * FollowListContent kind 1) is the title (display name, else "@" and the handle, else the unknown-user
 * string); a tap hands the handle to [onOpenUser]. [isOwnList] and [reloadKey] serve the compiled
 * row's own-list tap (DeleteAction 13, declared nowhere) and are not used here.
 */
fun followListRows(
    state: State<FavoritesListState>,
    viewModel: FollowListViewModel,
    isOwnList: Boolean,
    onOpenUser: (String) -> Unit,
    reloadKey: MutableState<Int>,
): LazyListScope.() -> Unit = {
    val entries = state.value.entries
    items(count = entries.size, key = { entries[it].user_id }) { index ->
        val entry = entries[index]
        Text(
            entry.display_name ?: entry.handle?.let { "@$it" } ?: stringResource(R.string.social_follow_list_unknown_user),
            Modifier.fillMaxWidth().clickable { entry.handle?.let(onOpenUser) }.padding(horizontal = 20.dp, vertical = 12.dp),
        )
    }
    if (state.value.isLoadingMore) {
        item(content = SocialComposables2.smallLoadingItem)
    }
}
