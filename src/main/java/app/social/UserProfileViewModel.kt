package app.social

import app.repository.SocialRepository
import android.content.Context
import analytics.AnalyticsEvent
import analytics.AnalyticsManager
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.ixrolin.xiang.ui.navigation.Route
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class UserProfileViewModel(
    private val social: SocialRepository,
    private val analytics: AnalyticsManager,
    private val context: Context,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * The profile handle comes from the navigation route stored in the saved state.
     */
    private val handle: String = savedStateHandle.toRoute<Route.UserProfile>().handle
    private val mutableState = MutableStateFlow(
        UserProfileUiState(
            null, emptyList(), emptyList(), true, false, false, true, false, null, emptyList(), false, false,
        )
    )
    val state = mutableState.asStateFlow()

    private val pendingItems = mutableListOf<UserProfileUiState.ActivityItem>()
    private var lastUpdated: String? = null
    private val eventChannel = xg.c_2()
    private val pageSize: Int = 30

    init {
        analytics.trackEvent("view_user_profile", AnalyticsEvent.Interaction, mapOf("handle" to handle))
        loadData()
    }

    /**
     * The favorites check, the events check and the feed each run in their own coroutine and write
     * separate fields.
     */
    fun loadData() {
        viewModelScope.launch {
            val favs = runCatching { social.api.getFavorites(handle) }.getOrNull()
            // Favorites count if either works or performers is non-empty; a failed request counts
            // as zero.
            val favTotal = (favs?.works?.size ?: 0) + (favs?.performers?.size ?: 0)
            mutableState.update { it.copy(hasFavorites = favTotal > 0) }
        }
        viewModelScope.launch {
            val ev = runCatching { social.api.getUserProfileEvents(handle, 1, 0, 1, 0) }.getOrNull()
            // Only the totals are read; a failed request counts as no events.
            val evTotal = (ev?.upcomingTotal ?: 0) + (ev?.pastTotal ?: 0)
            mutableState.update { it.copy(hasEvents = evTotal > 0) }
        }
        viewModelScope.launch { loadFeed(append = false) }
    }

    private suspend fun loadFeed(append: Boolean) {
        if (!append) {
            mutableState.value = UserProfileUiState(isLoading = true)
        }

        // Appending continues from the stored cursor; a fresh load passes null to get the first
        // page.
        val cursor = if (append) mutableState.value.activityCursor else null
        val response = social.getUserActivity(handle, limit = pageSize, before = cursor)

        if (response != null) {
            val newItems = response.activities.map { dto ->
                UserProfileUiState.ActivityItem(
                    id = dto.id,
                    userId = dto.userId,
                    actorDisplayName = dto.actorDisplayName,
                    actorAvatarUrl = dto.actorAvatarUrl,
                    performerName = dto.performerName,
                    eventType = dto.eventType,
                    description = dto.description,
                    thumbnailUrl = dto.thumbnailUrl,
                    link = dto.link,
                    mediaDate = dto.mediaDate,
                    createdAt = dto.createdAt,
                    isFollowing = dto.isFollowing,
                )
            }
            mutableState.update {
                it.copy(
                    isLoading = false,
                    isLoadingMore = false,
                    items = if (append) (it.items + newItems).distinctBy { item -> item.id } else newItems,
                    activityCursor = response.nextCursor ?: it.activityCursor,
                    activityHasMore = response.nextCursor != null,
                )
            }
        } else {
            // A null response stops paging and clears both loading flags.
            mutableState.update { it.copy(isLoading = false, isLoadingMore = false, activityHasMore = false) }
        }
    }

}
