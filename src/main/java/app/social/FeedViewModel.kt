package app.social

import app.repository.SocialRepository
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.deeplink.PendingActivityChannels
import app.repository.PlaylistApiHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class FeedViewModel(
    private val user: PlaylistApiHolder,
    private val social: SocialRepository,
    private val deepLinks: PendingActivityChannels,
) : ViewModel() {

    private val mutableState = MutableStateFlow(HomeUiState())
    val state = mutableState.asStateFlow()

    private val pendingItems = mutableListOf<Any>()
    private var lastUpdated: Long = 0L
    private val eventChannel = xg.c_2()
    private val pageSize: Int = 20

    init {
        viewModelScope.launch { loadFeed(append = false) }
    }

    private suspend fun loadFeed(append: Boolean) {
        if (!append) {
            // A fresh load replaces the whole state, so earlier activities are cleared before the
            // request.
            mutableState.value = HomeUiState(isLoading = true, isLoadingMore = false)
        }

        // Appending pages back from the oldest loaded item's createdAt; a fresh load or an empty
        // list sends null and gets the newest page.
        val before = if (append) mutableState.value.activities.lastOrNull()?.createdAt else null
        runCatching { social.getHomeActivity(limit = pageSize, before = before) }
            .onSuccess { response ->
                mutableState.update {
                    // Overlapping pages would repeat entries, so they are deduplicated by id,
                    // keeping the earlier copy.
                    it.copy(
                        isLoading = false,
                        isLoadingMore = false,
                        activities = if (append) (it.activities + response.activities).distinctBy { a -> a.id } else response.activities,
                        hasMore = response.hasMore,
                    )
                }
            }
            .onFailure {
                // Any failure, including a failed append, sets hasMore false, which stops paging
                // until a fresh load.
                mutableState.value = mutableState.value.copy(isLoading = false, isLoadingMore = false, hasMore = false)
            }
    }
}
