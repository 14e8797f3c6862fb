/*
 * Draws the favorites collection sections: a composer grid, a list of works with concert counts,
 * and wrapping performer chips, all built on one shared set of colors and the ItemPadding inset.
 * Each section first checks whether it has anything to show. If not, it renders EmptyMessage and
 * returns early. The cards choose an image in a fixed order: a bundled drawable found through
 * ComposerRegistry comes first, then a network image where the card supports one, then a
 * placeholder icon. Names come from localizedText, which picks between a native and an English
 * field. Taps go up through callbacks, and the only state kept here is PerformersSection's expand
 * flag.
 */
@file:JvmMultifileClass
@file:JvmName("CollectionComponents")
package app.badge

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.OpenInNew
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.hero.NetworkImage
import app.composer3.ComposerRegistry
import app.util.pickByLanguageFor as localizedText
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.data.dto.FavoriteComposerDto
import com.ixrolin.xiang.data.dto.FavoriteWorkDto

// The collection sections of CollectionComponents.kt, moved here into the same CollectionComponents facade: its FilterRow,
// left out there, waits for the category enum HomeViewModel (declared nowhere). Its icons are material's, its network
// image app.ui.hero's and its localizedText app.util's pickByLanguageFor.

val ColorPrimaryDark = Color(0xFF0A0A0A)
val ColorSurfaceLight = Color(0xFFF3F4F6)
val ColorDivider = Color(0xFFE5E7EB)
val ColorTextMuted = Color(0xFF9CA3AF)
val ColorTextSecondary = Color(0xFF99A1AF)
val ColorNote = Color(0xFF6B7280)
val ColorLink = Color(0xFF4B5563)
val ColorTextPrimary = Color(0xFF101828)
val ColorHighlight = Color(0xFFC11E38)
val ColorChipText = Color(0xFF364153)
val ColorAccentRed = Color(0xFFEF4444)
/**
 * Horizontal inset shared by the sections. WorksSection also adds it into its divider indent, so
 * changing it shifts the list rows and their dividers together.
 */
val ItemPadding = 24.dp

/**
 * Lays out at most 8 composers in rows of 4, followed by a view-all link whose count combines
 * composers.size and totalCount.
 */
@Composable
fun ComposersSection(
    composers: List<FavoriteComposerDto>,
    onOpenComposer: (FavoriteComposerDto) -> Unit,
    onOpenAll: () -> Unit,
    modifier: Modifier = Modifier,
    totalCount: Int,
) {
    // The empty message appears only when both the list is empty and totalCount is 0. An empty
    // list with totalCount 3 draws no cards but still shows the link.
    if (composers.isEmpty() && totalCount == 0) {
        EmptyMessage(stringResource(R.string.collections_empty_composers))
        return
    }

    val displayComposers = composers.take(8)
    // Example: 10 composers are cut to 8 and give two full rows. 5 composers give one row of 4 and
    // one row of 1.
    val rows = displayComposers.chunked(4)
    // The sum of the list size and totalCount. Example: 5 loaded composers plus a totalCount of 3
    // makes the link read 8.
    val effectiveTotal = composers.size + totalCount
    Column(
        modifier = modifier.fillMaxWidth().padding(horizontal = ItemPadding),
    ) {
        rows.forEach { rowComposers ->
            Row(
                modifier = Modifier.fillMaxWidth().padding(bottom = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                rowComposers.forEach { composer ->
                    Box(modifier = Modifier.weight(1f)) {
                        ComposerCard(composer = composer, onClick = { onOpenComposer(composer) })
                    }
                }
                // Empty cells keep the grid at four columns
                repeat(4 - rowComposers.size) {
                    // A last row holding 1 composer adds 3 empty boxes, so its single card keeps
                    // the same quarter width as the cards in full rows.
                    Box(modifier = Modifier.weight(1f))
                }
            }
        }
        if (composers.isNotEmpty() || totalCount > 0) {
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = stringResource(R.string.collections_view_all_count, effectiveTotal),
                color = ColorLink,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier.clickable(onClick = onOpenAll).padding(vertical = 8.dp),
            )
        }
    }
}

@Composable
fun EmptyMessage(message: String, modifier: Modifier = Modifier) {
    androidx.compose.foundation.layout.Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 48.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(text = message, color = ColorTextSecondary, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
    }
}

/**
 * Tries a bundled drawable matched on id, name and English name first. If there is none, it uses
 * imageUrl when that is non-blank, and otherwise a person icon on the light circle.
 */
@Composable
fun ComposerCard(
    composer: FavoriteComposerDto,
    onClick: () -> Unit,
) {
    val context = LocalContext.current
    val resId = ComposerRegistry.findDrawableId(context, composer.id, composer.name, composer.nameEn)
    // Can be null, which is why it is used as is for content descriptions but passed through
    // orEmpty for the visible label.
    val displayName = localizedText(composer.name, composer.nameEn)

    Column(
        modifier = Modifier.clickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier.size(72.dp).clip(CircleShape).background(ColorSurfaceLight),
            contentAlignment = Alignment.Center,
        ) {
            if (resId != null) {
                Image(
                    painter = painterResource(resId),
                    contentDescription = displayName,
                    modifier = Modifier.size(72.dp).clip(CircleShape),
                )
            } else if (!composer.imageUrl.isNullOrBlank()) {
                NetworkImage(composer.imageUrl, displayName, modifier = Modifier.size(72.dp))
            } else {
                Icon(
                    imageVector = Icons.Filled.Person,
                    contentDescription = null,
                    modifier = Modifier.size(28.dp),
                    tint = ColorTextSecondary,
                )
            }
        }
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = localizedText(composer.name, composer.nameEn).orEmpty(),
            fontSize = 12.sp,
            color = ColorPrimaryDark,
            fontWeight = FontWeight.SemiBold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/**
 * Drops works whose id is null or blank, then shows up to 10. The view-all link appears only when
 * more than 10 valid works remain.
 */
@Composable
fun WorksSection(
    works: List<FavoriteWorkDto>,
    eventCounts: Map<String, Int>,
    onOpenWork: (String) -> Unit,
    onOpenAll: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Filtering first means every row has an id to look up in eventCounts and to pass to
    // onOpenWork. It also means the empty check and the link count only consider valid works.
    val actualWorks = works.filter { !it.id.isNullOrBlank() }
    val displayWorks = actualWorks.take(10)
    if (displayWorks.isEmpty()) {
        EmptyMessage(stringResource(R.string.collections_empty_works))
        return
    }

    Column(modifier = modifier.fillMaxWidth()) {
        displayWorks.forEachIndexed { index, work ->
            val workId = work.id ?: return@forEachIndexed
            // A work that is missing from the map gets a null count, and WorkCard then shows the
            // no-concerts text.
            val count = eventCounts[workId]
            WorkCard(work = work, eventCount = count, onClick = { onOpenWork(workId) })
            // Dividers go between rows only, so 3 works get 2 dividers and none follows the last
            // row.
            if (index < displayWorks.size - 1) {
                // 24 + 56 + 12 = 92dp. That is WorkCard's horizontal padding, its avatar size and
                // its row spacing added together, so each divider begins under the text column and
                // not under the avatar.
                HorizontalDivider(
                    modifier = Modifier.padding(start = ItemPadding + 56.dp + 12.dp),
                    color = ColorDivider.copy(alpha = 0.6f),
                )
            }
        }
        // Example: 12 valid works show 10 rows, and the link reads 12, the full valid count.
        if (actualWorks.size > 10) {
            Text(
                text = stringResource(R.string.collections_view_all_count, actualWorks.size),
                color = ColorLink,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier.clickable(onClick = onOpenAll).padding(horizontal = ItemPadding, vertical = 12.dp),
            )
        }
    }
}

/**
 * Looks up the avatar by composer names alone, with a null id. Unlike ComposerCard, it has no
 * network-image fallback, so a miss shows the person icon directly.
 */
@Composable
fun WorkCard(
    work: FavoriteWorkDto,
    eventCount: Int?,
    onClick: () -> Unit,
) {
    val context = LocalContext.current
    val resId = ComposerRegistry.findDrawableId(context, null, work.composerName, work.composerNameEn)
    val composerName = localizedText(work.composerName, work.composerNameEn)

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = ItemPadding, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier.size(56.dp).clip(CircleShape).background(ColorDivider),
            contentAlignment = Alignment.Center,
        ) {
            if (resId != null) {
                Image(
                    painter = painterResource(resId),
                    contentDescription = composerName,
                    modifier = Modifier.size(56.dp).clip(CircleShape),
                    contentScale = ContentScale.Crop,
                )
            } else {
                Icon(
                    imageVector = Icons.Filled.Person,
                    contentDescription = null,
                    modifier = Modifier.size(22.dp),
                    tint = ColorNote,
                )
            }
        }
        Column(modifier = Modifier.weight(1f)) {
            val composerLabel = composerName.orEmpty()
            // A blank or null composer name skips both the uppercase label and its 4dp spacer, so
            // the title moves up.
            if (composerLabel.isNotBlank()) {
                Text(
                    text = composerLabel.uppercase(),
                    color = ColorTextSecondary,
                    fontSize = 12.sp,
                    letterSpacing = 0.3.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                Spacer(modifier = Modifier.height(4.dp))
            }
            Text(
                text = localizedText(work.title, work.titleEn).orEmpty(),
                color = ColorTextPrimary,
                fontSize = 16.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Only a positive count shows the number and its suffix. A null or zero count shows
            // the no-concerts text, and the open icon follows in both cases.
            if (eventCount != null && eventCount > 0) {
                Text(
                    text = eventCount.toString(),
                    color = ColorHighlight,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                Text(
                    text = stringResource(R.string.collections_concert_count_suffix),
                    color = ColorNote,
                    fontSize = 12.sp,
                )
            } else {
                Text(
                    text = stringResource(R.string.collections_no_concerts),
                    color = ColorTextMuted,
                    fontSize = 12.sp,
                )
            }
            Icon(
                imageVector = Icons.AutoMirrored.Filled.OpenInNew,
                contentDescription = null,
                tint = ColorTextMuted,
                modifier = Modifier.size(12.dp),
            )
        }
    }
}

/**
 * Draws a pill holding the title and a red close icon. The whole pill is one tap target that gives
 * haptic feedback and then calls onClick.
 */
@Composable
fun SeeAllRow(title: String, onClick: () -> Unit) {
    val haptic = LocalHapticFeedback.current
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(50))
            .background(Color(0xFFF9FAFB))
            .border(1.dp, ColorDivider, RoundedCornerShape(50))
            .clickable {
                haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                onClick()
            }
            .padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = title,
            color = ColorChipText,
            fontSize = 14.sp,
        )
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = null,
            modifier = Modifier.size(12.dp),
            tint = ColorAccentRed,
        )
    }
}

/**
 * Draws performer chips in a FlowRow that wraps onto new lines. Only the first 12 are shown until
 * the user expands the list.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun PerformersSection(
    performers: List<FavoriteComposerDto>,
    onOpenPerformer: (FavoriteComposerDto) -> Unit,
    onUnlikePerformer: (FavoriteComposerDto) -> Unit,
    modifier: Modifier = Modifier,
) {
    if (performers.isEmpty()) {
        EmptyMessage(stringResource(R.string.collections_empty_performers))
        return
    }
    // rememberSaveable keeps the expanded choice through configuration changes and saved-state
    // restoration, which plain remember would not.
    var expanded by rememberSaveable { mutableStateOf(false) }
    val maxVisible = 12
    // Example: 15 performers show 12 when collapsed and all 15 when expanded. A list of 12 or
    // fewer always shows in full.
    val displayList = if (expanded || performers.size <= maxVisible) performers else performers.take(maxVisible)

    Column(
        modifier = modifier.fillMaxWidth().padding(horizontal = ItemPadding, vertical = 12.dp),
    ) {
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            displayList.forEach { performer ->
                ActionableInfoRow(
                    title = localizedText(performer.name, performer.nameEn).orEmpty(),
                    imageUrl = performer.imageUrl,
                    onOpen = { onOpenPerformer(performer) },
                    onClose = { onUnlikePerformer(performer) },
                )
            }
        }
        // The expand or collapse toggle exists only when there are more than 12 performers, so
        // shorter lists cannot be toggled.
        if (performers.size > maxVisible) {
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = if (expanded) stringResource(R.string.collections_collapse) else stringResource(R.string.collections_expand_all),
                color = ColorNote,
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth().clickable { expanded = !expanded }.padding(vertical = 8.dp),
            )
        }
    }
}

/**
 * Builds two separate tap targets: the pill with avatar and title calls onOpen, and the circle
 * beside it calls onClose. Each gives haptic feedback before its callback runs.
 */
@Composable
fun ActionableInfoRow(
    title: String,
    imageUrl: String?,
    onOpen: () -> Unit,
    onClose: () -> Unit,
) {
    val haptic = LocalHapticFeedback.current
    Row(
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(50))
                .background(Color(0xFFF9FAFB))
                .border(1.dp, ColorDivider, RoundedCornerShape(50))
                .clickable {
                    haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                    onOpen()
                }
                .padding(start = 4.dp, top = 4.dp, end = 10.dp, bottom = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier
                    .size(28.dp)
                    .clip(CircleShape)
                    .background(ColorSurfaceLight)
                    .border(0.5.dp, ColorDivider, CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                // A null or blank URL falls back to the account icon, so the 28dp circle is never
                // left empty.
                if (!imageUrl.isNullOrBlank()) {
                    NetworkImage(imageUrl, title, modifier = Modifier.size(28.dp))
                } else {
                    Icon(
                        imageVector = Icons.Filled.AccountCircle,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = ColorTextMuted,
                    )
                }
            }
            Text(text = title, fontSize = 14.sp, color = ColorChipText)
        }
        androidx.compose.foundation.layout.Box(
            modifier = Modifier
                .size(28.dp)
                .clip(CircleShape)
                .background(Color(0xFFF9FAFB))
                .border(1.dp, ColorDivider, CircleShape)
                .clickable {
                    haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                    onClose()
                },
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                imageVector = Icons.Filled.Close,
                contentDescription = null,
                modifier = Modifier.size(12.dp),
                tint = ColorAccentRed,
            )
        }
    }
}
