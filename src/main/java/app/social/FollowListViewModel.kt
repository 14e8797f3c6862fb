/*
 * Loads the first page of either the followers or the following list of the user named by the
 * navigation route. It also checks whether the signed-in user's handle is that user, to set
 * isOwnList. All results go into one MutableStateFlow that is exposed read-only as uiState. Kotlin
 * runs property initialisers and init blocks in the order they are written. That lets the second
 * init block launch its work after stateFlow and pageSize already hold their values.
 */
package app.social

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.data.dto.FollowListResponseDto
import com.ixrolin.xiang.ui.navigation.Route
import io.sentry.Sentry
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.repository.SocialRepository
import app.repository.PlaylistApiHolder

class FollowListViewModel(
    private val social: SocialRepository,
    private val userRepository: PlaylistApiHolder,
    private val context: Context,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    private val userId: String
    val listType: FollowListType

    init {
        val route = savedStateHandle.toRoute<Route.FollowList>()
        userId = route.handle
        // Only the exact string "followers" selects Followers. Every other direction, including a
        // different case, falls back to Following.
        listType = if (route.direction == "followers") FollowListType.Followers else FollowListType.Following
    }

    private val stateFlow = MutableStateFlow(value = FavoritesListState(emptyList(), true, false, 0, true, null, false))
    val uiState: StateFlow<FavoritesListState> = stateFlow.asStateFlow()

    private val pageSize = 30

    init {
        viewModelScope.launch {
            // isLoading is set again here and any earlier error is cleared before the request.
            stateFlow.update { it.copy(isLoading = true, error = null) }
            runCatching { fetchPage(0) }
                .onSuccess { resp ->
                    stateFlow.update {
                        it.copy(
                            entries = resp.entries,
                            totalCount = resp.total_count,
                            hasMore = resp.entries.size >= pageSize,
                            isLoading = false,
                        )
                    }
                }
                .onFailure { e ->
                    Sentry.captureException(e)
                    stateFlow.update {
                        it.copy(
                            isLoading = false,
                            error = e.message ?: context.getString(R.string.common_load_failed),
                        )
                    }
                }
        }
        viewModelScope.launch {
            // If the profile request fails, nothing is reported and isOwnList keeps its starting
            // value.
            runCatching { userRepository.api.getProfile() }
                .onSuccess { user ->
                    if (user.handle?.equals(userId, ignoreCase = true) == true) {
                        stateFlow.update { it.copy(isOwnList = true) }
                    }
                }
        }
    }

    /**
     * Offset paging: the offset is page × pageSize, so page 0 starts at 0 and page 2 starts at 60.
     */
    private suspend fun fetchPage(page: Int): FollowListResponseDto =
        when (listType) {
            FollowListType.Followers -> social.api.getUserFollowers(userId, pageSize, page * pageSize)
            FollowListType.Following -> social.api.getUserFollowing(userId, pageSize, page * pageSize)
        }
}
