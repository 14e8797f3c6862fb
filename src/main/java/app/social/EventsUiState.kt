/*
 * Snapshot of a user's upcoming and past event cards, their totals and loading flags; new states
 * start loading.
 */
package app.social

import com.ixrolin.xiang.data.dto.UserProfileEventCardDto

data class EventsUiState(val upcoming: List<UserProfileEventCardDto>,
    val past: List<UserProfileEventCardDto>,
    val upcomingTotal: Int = 0,
    val pastTotal: Int = 0,
    val isLoading: Boolean = true,
    val isLoadingMore: Boolean = false,)
