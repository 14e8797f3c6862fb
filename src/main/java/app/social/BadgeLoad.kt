/*
 * Bundles a user's public card, feed response, badges and pinned medal keys into one value.
 */
package app.social

import com.ixrolin.xiang.data.dto.FeedResponseDto
import com.ixrolin.xiang.data.dto.UserPublicCardDto

internal data class BadgeLoad(
    val card: UserPublicCardDto,
    val feed: FeedResponseDto,
    val badges: List<*>,
    val pinnedMedalKeys: List<*>
)
