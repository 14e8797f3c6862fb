package app.social

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.error.ErrorChannel
import app.repository.SocialRepository
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.data.dto.BlockListEntryDto
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The blocked users list as shown: entries, their total, and paging flags. */
data class ListState(
    val entries: List<BlockListEntryDto> = emptyList(),
    val totalCount: Int = 0,
    val isLoading: Boolean = true,
    val isLoadingMore: Boolean = false,
    val hasMore: Boolean = false,
)

/**
 * The signed-in user's blocked users (BlockedUsers route): GET /user/me/blocked paged by offset,
 * and unblock with DELETE /users/{handle}/block. Written from its recipe in ProviderFactory2 and
 * BlockedUsersScreen (the class was missing). The compiled screen code names it SocialListViewModel
 * (DeferredAction, SuspendTask, LazyItemContent), BlockedUsersScreen named it BlockedUsersViewModel and
 * ProviderFactory2 builds it as UserUsersViewModel: one class under those names.
 */
open class SocialListViewModel(
    private val social: SocialRepository,
    private val errors: ErrorChannel,
    private val context: Context,
) : ViewModel() {

    private val mutableState = MutableStateFlow(ListState())
    val uiState: StateFlow<ListState> = mutableState.asStateFlow()
    private val pageSize = 30

    init {
        load(append = false)
    }

    fun refresh() = load(append = false)

    fun loadMore() {
        val current = uiState.value
        if (current.hasMore && !current.isLoading && !current.isLoadingMore) load(append = true)
    }

    private fun load(append: Boolean) {
        viewModelScope.launch {
            mutableState.update { if (append) it.copy(isLoadingMore = true) else it.copy(isLoading = true) }
            val offset = if (append) mutableState.value.entries.size else 0
            runCatching { social.api.getBlockedUsers(pageSize, offset) }
                .onSuccess { page ->
                    mutableState.update {
                        val entries = if (append) (it.entries + page.entries).distinctBy { e -> e.user_id } else page.entries
                        it.copy(
                            entries = entries,
                            totalCount = page.total_count,
                            hasMore = entries.size < page.total_count,
                            isLoading = false,
                            isLoadingMore = false,
                        )
                    }
                }
                .onFailure {
                    mutableState.update { it.copy(isLoading = false, isLoadingMore = false) }
                    errors.show(context.getString(R.string.common_load_failed))
                }
        }
    }

    /** Unblocks [entry]: it leaves the list at once and comes back if the server refuses. */
    fun unblock(entry: BlockListEntryDto) {
        val handle = entry.handle ?: entry.user_id
        val before = mutableState.value
        mutableState.update { it.copy(entries = it.entries - entry, totalCount = maxOf(0, it.totalCount - 1)) }
        viewModelScope.launch {
            runCatching { social.api.unblockUser(handle) }
                .onFailure {
                    mutableState.value = before
                    errors.show(context.getString(R.string.common_load_failed))
                }
        }
    }
}

/** The name ProviderFactory2's recipe builds the blocked-users view model under. */
class UserUsersViewModel(
    social: SocialRepository,
    errors: ErrorChannel,
    context: Context,
) : SocialListViewModel(social, errors, context)
