/*
 * Describes a user profile screen: the public card, badges, day groups and pinned medal keys, plus
 * loading, refresh, paging and follow-request flags, an error message, and whether favorites and
 * events exist.
 */
package app.social

import com.ixrolin.xiang.data.dto.UserPublicCardDto

internal data class ProfileState2(
    val card: UserPublicCardDto?,
    val badges: List<*>,
    val dayGroups: List<*>,
    val isLoading: Boolean,
    val isRefreshing: Boolean,
    val isLoadingMore: Boolean,
    val hasMore: Boolean,
    val isFollowingInFlight: Boolean,
    val error: String?,
    val pinnedMedalKeys: List<*>,
    val hasFavorites: Boolean,
    val hasEvents: Boolean
) {
    /**
     * Prints under the short name State.
     */
    override fun toString(): String =
        "State(card=$card, badges=$badges, dayGroups=$dayGroups, isLoading=$isLoading, " +
            "isRefreshing=$isRefreshing, isLoadingMore=$isLoadingMore, hasMore=$hasMore, " +
            "isFollowingInFlight=$isFollowingInFlight, error=$error, pinnedMedalKeys=$pinnedMedalKeys, " +
            "hasFavorites=$hasFavorites, hasEvents=$hasEvents)"
}
