package app.social

import com.ixrolin.xiang.data.dto.AttendanceCountsDto
import com.ixrolin.xiang.data.dto.BadgeDto
import com.ixrolin.xiang.data.dto.FavoriteComposerDto
import com.ixrolin.xiang.data.dto.FavoritePerformerDto
import com.ixrolin.xiang.data.dto.FavoriteWorkDto
import com.ixrolin.xiang.data.dto.UserDto
import com.ixrolin.xiang.data.dto.UserPublicCardDto

/** Everything the own-profile load reads before it publishes one ProfileState (loadProfile). */
internal data class HydratedProfile(
    val user: UserDto,
    val attendance: AttendanceCountsDto,
    val publicCard: UserPublicCardDto?,
    val tier: String,
    val badges: List<BadgeDto>,
    val favoriteComposers: List<FavoriteComposerDto>,
    val favoritePerformers: List<FavoritePerformerDto>,
    val favoriteWorks: List<FavoriteWorkDto>,
    val listenedOnlyCount: Int,
)
