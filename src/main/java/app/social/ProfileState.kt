/*
 * Holds one immutable snapshot of profile data: the user, attendance counts and card, badges,
 * three favorites lists, the selected tab and section, and refresh, handle-setup and error flags.
 * As a data class, copy() with changed fields yields a new snapshot, and equality compares all
 * fifteen properties.
 */
package app.social

import com.ixrolin.xiang.data.dto.AttendanceCountsDto
import com.ixrolin.xiang.data.dto.BadgeDto
import com.ixrolin.xiang.data.dto.FavoriteComposerDto
import com.ixrolin.xiang.data.dto.FavoritePerformerDto
import com.ixrolin.xiang.data.dto.FavoriteWorkDto
import com.ixrolin.xiang.data.dto.UserDto
import com.ixrolin.xiang.data.dto.UserPublicCardDto

/**
 * user, counts, selfCard and error are nullable, so readers must handle null; the list and map
 * fields are non-null and can only be empty.
 */
data class ProfileState(
    val user: UserDto?,
    val counts: AttendanceCountsDto?,
    val selfCard: UserPublicCardDto?,
    val subscriptionTier: String,
    val badges: List<BadgeDto>,
    val favoriteComposers: List<FavoriteComposerDto>,
    val favoritePerformers: List<FavoritePerformerDto>,
    val favoriteWorks: List<FavoriteWorkDto>,
    val listenedOnlyComposerCount: Int,
    val workEventCounts: Map<String, Int>,
    val topLevelTab: FollowRelation,
    val contentTab: ProfileSection,
    val isRefreshing: Boolean,
    val shouldShowHandleSetup: Boolean,
    val error: String?,
) {
    /**
     * Replaces the generated text with a State(...) prefix instead of ProfileState(...), printing
     * every property in declaration order.
     */
    override fun toString(): String =
        "State(user=$user, counts=$counts, selfCard=$selfCard, subscriptionTier=$subscriptionTier, " +
            "badges=$badges, favoriteComposers=$favoriteComposers, favoritePerformers=$favoritePerformers, " +
            "favoriteWorks=$favoriteWorks, listenedOnlyComposerCount=$listenedOnlyComposerCount, " +
            "workEventCounts=$workEventCounts, topLevelTab=$topLevelTab, contentTab=$contentTab, " +
            "isRefreshing=$isRefreshing, shouldShowHandleSetup=$shouldShowHandleSetup, error=$error)"
}
