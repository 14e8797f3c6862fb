/*
 * Renders one card in a follow-suggestion list: an avatar, the handle, follower and activity
 * counts, up to eight badge icons, and a follow button. The button's state combines the caller's
 * showFollowing flag, the entry's own isFollowing and the isPending flag. The button is clickable
 * only when the user is neither following nor pending, so onFollow cannot fire again while a
 * request is pending or once the row shows Following. AvatarImage loads the avatar URL when there
 * is one, and otherwise draws an uppercase initial on a grey circle.
 */
@file:JvmName("FollowSuggestions")

package app.favorites.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import badge.BadgeIcon
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.data.dto.BadgeDto
import com.ixrolin.xiang.data.dto.FollowSuggestionEntryDto
import coil.compose.AsyncImage as XAsyncImage

private val handleColor = Color(0xFF0A0A0A)
private val followingBackground = Color(0xFFF3F4F6)
private val followingTextColor = Color(0xFF6B7280)
private val statsColor = Color(0xFF4B5563)
private val followBackground = Color(0xFFE11D48)

@Composable
internal fun FollowSuggestionItem(
    entry: FollowSuggestionEntryDto,
    showFollowing: Boolean,
    onFollow: () -> Unit,
    isPending: Boolean = false,
) {
    // Either source is enough to mark the row as followed. The caller's flag can switch the button
    // to Following while entry.isFollowing is still false, but it can never switch it back.
    val isFollowing = showFollowing || entry.isFollowing

    // The shadow comes before the clip so the shadow sits outside the clipped area and is not cut
    // off. Both use the same 14dp shape so their outlines match.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .shadow(elevation = 2.dp, shape = RoundedCornerShape(14.dp))
            .clip(RoundedCornerShape(14.dp))
            .background(Color.White)
            .padding(horizontal = 14.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AvatarImage(entry = entry)

        // A weight of 1f gives the text column all the width left over, which keeps the button at
        // the end of the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Text(
                text = "@${entry.handle}",
                color = handleColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
            )

            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                Text(
                    text = stringResource(R.string.social_follow_suggestion_followers_count, entry.followerCount),
                    color = statsColor,
                    fontSize = 12.sp,
                )
                Text(
                    text = stringResource(R.string.social_follow_suggestion_activities_count, entry.activityCount),
                    color = statsColor,
                    fontSize = 12.sp,
                )
            }

            // The badge row is left out entirely when there are no badges, so spacedBy adds no
            // empty 4dp gap under the counts.
            if (entry.badgeTypes.isNotEmpty()) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Only the first eight badges are shown. With twelve badge types, the last
                    // four are dropped.
                    entry.badgeTypes.take(8).forEach { badgeType: String ->
                        BadgeIcon(
                            badge = BadgeDto(badge_type = badgeType, earned_at = "1970-01-01T00:00:00Z"),
                            sizeDp = 18,
                        )
                    }
                }
            }
        }

        // Clip and background come before clickable so the ripple stays inside the rounded shape.
        // Padding comes after clickable so the whole padded area responds to taps.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(10.dp))
                .background(if (isFollowing) followingBackground else followBackground)
                .clickable(enabled = !isFollowing && !isPending, onClick = onFollow)
                .padding(horizontal = 12.dp, vertical = 8.dp),
            contentAlignment = Alignment.Center,
        ) {
            // The spinner shows only while a follow is pending and not yet shown as done. Once
            // isFollowing is true, the Following label wins even if isPending is still set.
            if (isPending && !isFollowing) {
                CircularProgressIndicator(
                    modifier = Modifier.size(14.dp),
                    color = Color.White,
                    strokeWidth = 2.dp,
                )
            } else {
                Text(
                    text = stringResource(
                        if (isFollowing) R.string.social_follow_following else R.string.social_follow_follow
                    ),
                    color = if (isFollowing) followingTextColor else Color.White,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
    }
}

@Composable
internal fun AvatarImage(entry: FollowSuggestionEntryDto) {
    // The URL is read once into a local, so the blank check and the value passed to the image
    // loader come from the same read.
    val avatarUrl = entry.avatarUrl
    Box(
        modifier = Modifier
            .size(40.dp)
            .clip(CircleShape)
            .background(Color(0xFFE5E7EB)),
        contentAlignment = Alignment.Center,
    ) {
        // A blank URL is treated like null and falls back to the initial.
        if (!avatarUrl.isNullOrBlank()) {
            XAsyncImage(
                model = avatarUrl,
                contentDescription = null,
                modifier = Modifier
                    .size(40.dp)
                    .clip(CircleShape),
            )
        } else {
            // The displayName is used whenever it is non-null, otherwise the handle. For example,
            // handle "@mei" gives "M", and "ann" (no '@', so substringAfter keeps the whole
            // string) gives "A". An empty name, or "@" alone, gives "?", and a non-null empty
            // displayName does not fall back to the handle.
            val initial = (entry.displayName ?: entry.handle)
                .substringAfter('@')
                .firstOrNull()
                ?.toString()
                ?.uppercase()
                ?: "?"
            Text(
                text = initial,
                color = statsColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}
