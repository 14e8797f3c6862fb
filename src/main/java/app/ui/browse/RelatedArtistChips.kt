/*
 * Renders one related-artist chip: a fixed-height row with a circular avatar or placeholder icon
 * on the left and a sentence parsed from HTML on the right, clipped to a pill-like shape and
 * scaled down while pressed. The sentence is chosen by the current app language and parsed once
 * per target and language. Its width is worked out before layout by measuring the sentence with
 * `fitsInWidth`, starting from `maxChipWidth` and widening in steps until it fits in three lines.
 * A tap opens a composer or performer depending on `targetKind`.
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
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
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
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.util.languageKey as LocalAppLanguage
import androidx.compose.ui.text.fromHtml
import coil.compose.AsyncImage
import com.ixrolin.xiang.data.dto.RelatedArtistChipDto

/**
 * Fixed palette for the chip; RelatedArtistRows.kt declares its own private copies under the same
 * names, so a change here does not reach the row.
 */
private val containerColor = Color(0xFFFBFAF7)
private val borderColor = Color(0xFFE8E2D6)
private val textColor = Color(0xFF2A2F3B)
private val imageBackgroundColor = Color(0xFFEAE3D2)
private val iconColor = Color(0xFFA89876)

/**
 * `minChipWidth` is also the chip height, the avatar diameter and part of the width reserved away
 * from the text, so changing it moves all three together.
 */
private val minChipWidth = 76.dp
private val maxChipWidth = 240.dp

@Composable
fun RelatedArtistChip(
    chip: RelatedArtistChipDto,
    onOpenComposer: (composerMbid: String) -> Unit,
    onOpenPerformer: (performerMbid: String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The parsed sentence is cached by target id and language, so it is parsed again only when one
    // of those changes; its plain text also becomes the chip's content description.
    val language = LocalAppLanguage.current
    val text = remember(chip.targetMbid, language) { AnnotatedString.fromHtml(chip.sentenceFor(language)) }
    val density = LocalDensity.current
    val textMeasurer = rememberTextMeasurer()
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    // Keyed on the parsed text, screen width and density, so it is measured again only when one of
    // these changes. Example: a 400dp screen gives 352dp, capped to 342dp; 104dp is reserved, so
    // at 240dp the text gets 136dp. If that overflows, 256, 272 and so on up to 336 are tried,
    // then 342; the first width that fits is used, and 342 if none does.
    val chipWidth = remember(text, screenWidthDp, density) {
        var availableWidth = (screenWidthDp - 48).dp.coerceAtMost(342.dp)
        // Image, text paddings and a small slack are not available to the text.
        val reservedWidth = minChipWidth + 12.dp + 14.dp + 2.dp
        val style = TextStyle(fontSize = 13.sp, lineHeight = 17.sp)
        var width = maxChipWidth
        // Widening is tried only when the screen leaves room beyond 240dp and the text overflows
        // at 240dp.
        if (availableWidth > width && !fitsInWidth(density, textMeasurer, text, style, reservedWidth, width)) {
            // Widen in 16dp steps until the text fits, up to the available width.
            while (width < availableWidth) {
                width = (width + 16.dp).coerceAtMost(availableWidth)
                if (fitsInWidth(density, textMeasurer, text, style, reservedWidth, width)) {
                    availableWidth = width
                    break
                }
            }
        } else {
            // The text already fits, or the screen has no room beyond 240dp, so the chip stays at
            // 240dp.
            availableWidth = width
        }
        availableWidth
    }
    // The ripple is turned off (`indication = null`), so this spring scale to 0.96 is the only
    // visual press feedback.
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()
    val scale by animateFloatAsState(
        targetValue = if (pressed) 0.96f else 1f,
        animationSpec = spring(dampingRatio = 0.4f, stiffness = 1500f),
        label = "relatedChipPress",
    )
    // The start corners use half the 76dp height (38dp), so the left end is a semicircle around
    // the circular avatar.
    val shape = RoundedCornerShape(
        topStart = minChipWidth / 2,
        topEnd = 16.dp,
        bottomEnd = 16.dp,
        bottomStart = minChipWidth / 2,
    )
    // Scale is applied before clip, background and border, so the whole chip shrinks as one piece,
    // and the border follows the same shape as the clip.
    Row(
        modifier = modifier
            .width(chipWidth)
            .scale(scale)
            .height(minChipWidth)
            .clip(shape)
            .background(containerColor)
            .border(0.5.dp, borderColor, shape)
            .clickable(interactionSource = interactionSource, indication = null) {
                // "composer" opens the composer callback and both "performer" and "mixed" open the
                // performer callback; any other kind still takes the tap but does nothing.
                when (chip.targetKind) {
                    "composer" -> onOpenComposer(chip.targetMbid)
                    "performer", "mixed" -> onOpenPerformer(chip.targetMbid)
                    else -> Unit
                }
            }
            .semantics { contentDescription = text.text },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Square of `minChipWidth`, clipped to a circle, which fills the full chip height; its
        // width matches the first term of `reservedWidth`.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .size(minChipWidth)
                .clip(CircleShape)
                .background(imageBackgroundColor),
            contentAlignment = Alignment.Center,
        ) {
            // A null or blank URL falls back to a tinted person icon on the same circular
            // background.
            if (!chip.target_avatar_url.isNullOrBlank()) {
                AsyncImage(
                    model = chip.target_avatar_url,
                    contentDescription = null,
                    modifier = Modifier
                        .size(minChipWidth)
                        .clip(CircleShape),
                    contentScale = ContentScale.Crop,
                )
            } else {
                Icon(
                    imageVector = Icons.Default.Person,
                    contentDescription = null,
                    modifier = Modifier.size(28.dp),
                    tint = iconColor,
                )
            }
        }
        // Takes the width left after the avatar; the paddings of 12dp and 14dp match the values in
        // `reservedWidth`, and the three-line ellipsis limit matches what `fitsInWidth` measures
        // against.
        Text(
            text = text,
            modifier = Modifier
                .weight(1f)
                .padding(start = 12.dp, top = 8.dp, end = 14.dp, bottom = 8.dp),
            color = textColor,
            fontSize = 13.sp,
            lineHeight = 17.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
        )
    }
}

// True when the text fits in three lines at the given chip width.
private fun fitsInWidth(
    density: Density,
    textMeasurer: TextMeasurer,
    text: AnnotatedString,
    style: TextStyle,
    reservedWidth: Dp,
    chipWidth: Dp,
): Boolean {
    // The width left for text is converted to whole pixels, truncating any fraction; for example,
    // 240dp minus 104dp at density 2 gives 272px.
    val maxWidthPx = with(density) { (chipWidth - reservedWidth).toPx() }.toInt()
    // A chip no wider than the reserved space can never fit the text.
    if (maxWidthPx <= 0) {
        return false
    }
    // Measured with the same three-line limit as the displayed `Text`, so a fit here means no
    // ellipsis on screen.
    val result = textMeasurer.measure(
        text = text,
        style = style,
        maxLines = 3,
        constraints = Constraints(maxWidth = maxWidthPx),
    )
    // Visual overflow covers both text beyond three lines and content wider than the constraint.
    return !result.hasVisualOverflow
}
