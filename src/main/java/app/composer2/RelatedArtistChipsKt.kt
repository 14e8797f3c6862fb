/*
 * Renders related-artist chips in two equal-width columns. renderChipColumns splits the list by
 * even and odd index, renderChipRow stacks each half vertically, and renderChip draws one tappable
 * card with a round avatar and an HTML-formatted sentence. A tap calls onOpenComposer when the
 * chip's targetKind is "composer" and onOpenPerformer for any other value. The colour constants at
 * the top are used only by renderChip's drawing.
 */
@file:JvmName("RelatedArtistChipsKt")

package app.composer2

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.ixrolin.xiang.data.dto.RelatedArtistChipDto
import app.util.languageKey as LocalLanguage

/**
 * Fill colour for the chip card; the constants that follow give its border, the avatar ring, the
 * text, the avatar fill and the placeholder icon tint.
 */
val chipSurfaceColor = Color(0xFFFBFAF7)

val chipBorderColor = Color(0xFFE8E2D6)

val chipOutlineColor = Color(0xFFDDD3C0)

val chipTextColor = Color(0xFF2A2F3B)

val chipInnerColor = Color(0xFFEAE3D2)

val chipPlaceholderColor = Color(0xFFA89876)

@Composable
fun renderChipColumns(
    chips: List<RelatedArtistChipDto>,
    onOpenComposer: (RelatedArtistChipDto) -> Unit,
    onOpenPerformer: (RelatedArtistChipDto) -> Unit,
    modifier: Modifier,
) {
    // For chips A, B, C, D, E, the left column gets A, C, E and the right gets B, D, so reading
    // across each visual row keeps the list order. Both splits are recomputed only when chips
    // changes.
    val leftChips = remember(chips) { chips.filterIndexed { index, _ -> index % 2 == 0 } }
    val rightChips = remember(chips) { chips.filterIndexed { index, _ -> index % 2 == 1 } }

    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = androidx.compose.ui.Alignment.Top,
    ) {
        // Each column has weight 1f, so it gets half the width left after the 24 dp side padding
        // and the 14 dp gap. The columns are not height-aligned, and an odd count leaves the left
        // column one chip longer.
        renderChipRow(
            chips = leftChips,
            onOpenComposer = onOpenComposer,
            onOpenPerformer = onOpenPerformer,
            modifier = Modifier.weight(1f),
        )
        renderChipRow(
            chips = rightChips,
            onOpenComposer = onOpenComposer,
            onOpenPerformer = onOpenPerformer,
            modifier = Modifier.weight(1f),
        )
    }
}

@Composable
fun renderChip(
    dto: RelatedArtistChipDto,
    onOpenComposer: (RelatedArtistChipDto) -> Unit,
    onOpenPerformer: (RelatedArtistChipDto) -> Unit,
) {
    val language = LocalLanguage.current
    // The parsed text is cached on dto.sentence and language, so the HTML is parsed again only
    // when either of them changes.
    val chipSentence = remember(dto.sentence, language) { AnnotatedString.fromHtml(dto.sentenceFor(language)) }
    // The same source drives both the press state and clickable below, so the shrink animation
    // follows the real touch.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // Shrinks the chip slightly while it is pressed
    val scale by animateFloatAsState(
        targetValue = if (isPressed) 0.96f else 1f,
        animationSpec = spring(dampingRatio = 0.4f, stiffness = 1500f),
        label = "composerPersonChipPress",
    )
    val chipShape = RoundedCornerShape(16.dp)

    // Scale comes first so the whole chip, border included, shrinks together. Clip comes before
    // background and border so both stay inside the rounded shape. Padding comes after clickable
    // so the padded area is tappable. The ripple is turned off (indication = null), which leaves
    // the scale as the only press feedback.
    Column(
        modifier = Modifier
            .scale(scale)
            .fillMaxWidth()
            .clip(chipShape)
            .background(chipSurfaceColor)
            .border(0.5.dp, chipBorderColor, chipShape)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
            ) {
                // The comparison is exact and case-sensitive.
                if (dto.targetKind == "composer") onOpenComposer(dto) else onOpenPerformer(dto)
            }
            .padding(16.dp)
            .semantics { contentDescription = chipSentence.text },
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Avatar
        Box(
            modifier = Modifier
                .size(52.dp)
                .clip(CircleShape)
                .background(chipInnerColor)
                .border(1.dp, chipOutlineColor, CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            // A null or blank URL shows the Person icon instead of loading an image. Both use a
            // null contentDescription because the chip's semantics already carries the sentence.
            if (!dto.target_avatar_url.isNullOrBlank()) {
                AsyncImage(
                    model = dto.target_avatar_url,
                    contentDescription = null,
                    modifier = Modifier.size(52.dp).clip(CircleShape),
                    contentScale = ContentScale.Crop,
                )
            } else {
                Icon(
                    imageVector = androidx.compose.material.icons.Icons.Default.Person,
                    contentDescription = null,
                    modifier = Modifier.size(22.dp),
                    tint = chipPlaceholderColor,
                )
            }
        }

        // Text
        Text(
            text = chipSentence,
            color = chipTextColor,
            fontSize = 14.sp,
            fontFamily = FontFamily.Serif,
            lineHeight = 20.sp,
        )
    }
}

@Composable
fun renderChipRow(
    chips: List<RelatedArtistChipDto>,
    onOpenComposer: (RelatedArtistChipDto) -> Unit,
    onOpenPerformer: (RelatedArtistChipDto) -> Unit,
    modifier: Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(14.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Chips are composed eagerly with no keys, so a long list composes all of its chips at
        // once.
        chips.forEach { chipDto ->
            renderChip(chipDto, onOpenComposer, onOpenPerformer)
        }
    }
}
