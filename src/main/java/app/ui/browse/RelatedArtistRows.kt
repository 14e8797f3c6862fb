/*
 * Renders one related artist as a full-width row: a 58dp bordered circular avatar or placeholder
 * icon, followed by the sentence parsed from HTML in the current app language. Unlike the chip, it
 * sets no fixed width or height and puts no line limit on the text, so the row grows with the
 * sentence. Pressing scales the row with a spring. A tap sends the target id to the composer or
 * performer callback chosen by `targetKind`.
 */
package app.ui.browse

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.util.languageKey as LocalAppLanguage
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import coil.compose.AsyncImage
import com.ixrolin.xiang.data.dto.RelatedArtistChipDto

/**
 * Private palette for the row; it adds an avatar border colour that the chip file lacks.
 */
private val containerColor = Color(0xFFFBFAF7)
private val borderColor = Color(0xFFE8E2D6)
private val imageBorderColor = Color(0xFFDDD3C0)
private val textColor = Color(0xFF2A2F3B)
private val imageBackgroundColor = Color(0xFFEAE3D2)
private val iconColor = Color(0xFFA89876)

@Composable
fun RelatedArtistRow(
    chip: RelatedArtistChipDto,
    onOpenComposer: (composerMbid: String) -> Unit,
    onOpenPerformer: (performerMbid: String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Parsed again only when the target id or the language changes; the plain text is reused as
    // the row's content description.
    val language = LocalAppLanguage.current
    val primary = remember(chip.targetMbid, language) { AnnotatedString.fromHtml(chip.sentenceFor(language)) }
    // With the ripple turned off, a spring scale to 0.97 is the only visual press feedback.
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()
    val scale by animateFloatAsState(
        targetValue = if (pressed) 0.97f else 1f,
        animationSpec = spring(dampingRatio = 0.4f, stiffness = 1500f),
        label = "relatedFullRowPress",
    )
    val shape = RoundedCornerShape(16.dp)

    // Padding comes after `clickable`, so taps on the padded margin still count; it also comes
    // after `background` and `border`, so they cover the padding area.
    Row(
        modifier = modifier
            .scale(scale)
            .clip(shape)
            .background(containerColor)
            .border(0.5.dp, borderColor, shape)
            .clickable(interactionSource = interactionSource, indication = null) {
                // Same dispatch as the chip: "composer" goes to the composer callback, "performer"
                // and "mixed" go to the performer callback, and other kinds are ignored.
                when (chip.targetKind) {
                    "composer" -> onOpenComposer(chip.targetMbid)
                    "performer", "mixed" -> onOpenPerformer(chip.targetMbid)
                    else -> Unit
                }
            }
            .padding(start = 14.dp, top = 14.dp, end = 18.dp, bottom = 14.dp)
            .semantics { contentDescription = primary.text },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Fixed 58dp circle with a 1dp border; its size does not depend on the text height because
        // the row centres its children vertically.
        Box(
            modifier = Modifier
                .size(58.dp)
                .clip(CircleShape)
                .background(imageBackgroundColor)
                .border(1.dp, imageBorderColor, CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            // With no usable URL, a 24dp person icon is shown on the avatar background.
            if (!chip.target_avatar_url.isNullOrBlank()) {
                AsyncImage(
                    model = chip.target_avatar_url,
                    contentDescription = null,
                    modifier = Modifier
                        .size(58.dp)
                        .clip(CircleShape),
                    contentScale = ContentScale.Crop,
                )
            } else {
                Icon(
                    imageVector = Icons.Default.Person,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = iconColor,
                )
            }
        }

        // Weight lets the text take all the width left after the avatar; with no `maxLines`, long
        // sentences wrap and make the row taller rather than being cut off.
        Text(
            text = primary,
            modifier = Modifier
                .weight(1f)
                .padding(start = 14.dp),
            color = textColor,
            fontSize = 15.sp,
            lineHeight = 21.sp,
        )
    }
}
