/*
 * Draws at most three actor avatars in a row, each circle overlapping the previous one because the
 * Row uses a negative gap of overlapOffset. Every avatar is a circle with the shared placeholder
 * background and a 1.5.dp border in borderFill. It shows the actor's network image when one is
 * given and a person icon tinted with borderColor otherwise.
 */
@file:JvmName("ActorRowList")

package app.event.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ixrolin.xiang.data.dto.ActorSummaryDto
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material.icons.filled.Person
import app.ui.hero.NetworkImage

val placeholderColor = Color(0xFFE5E7EB)
val borderColor = Color(0xFF9CA3AF)

@Composable
@JvmName("ActorRow")
fun ActorRow(actors: List<ActorSummaryDto>, modifier: Modifier, avatarSize: Dp = 24.dp, overlapOffset: Dp = 9.dp, borderFill: Color = Color.White) {
    // Only the first three actors are drawn and any others are ignored; an empty list gives an
    // empty Row.
    val selected = actors.take(3)
    // A negative spacing pulls each avatar left over its neighbour: with the defaults of 24.dp
    // size and 9.dp offset, each avatar starts 15.dp after the previous one.
    Row(
        horizontalArrangement = Arrangement.spacedBy(-overlapOffset),
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
    ) {
        selected.forEach { actor ->
            Box(
                modifier = Modifier
                    .size(avatarSize)
                    .clip(CircleShape)
                    .background(placeholderColor)
                    .border(1.5.dp, borderFill, CircleShape),
                contentAlignment = Alignment.Center
            ) {
                // A null, empty or whitespace-only URL falls through to the icon.
                if (!actor.avatarUrl.isNullOrBlank()) {
                    NetworkImage(
                        url = actor.avatarUrl,
                        contentDescription = null,
                        modifier = Modifier.size(avatarSize).clip(CircleShape),
                        contentScale = ContentScale.Crop
                    )
                } else {
                    // The icon is 40% of the avatar size, so 9.6.dp at the default 24.dp, and it
                    // stays centred by the Box.
                    Icon(
                        imageVector = androidx.compose.material.icons.Icons.Filled.Person,
                        contentDescription = null,
                        tint = borderColor,
                        modifier = Modifier.size(avatarSize * 0.4f)
                    )
                }
            }
        }
    }
}
