/*
 * Renders composer works as tappable cards and lays them out two per row in a lazy column.
 * WorkGrid pairs the list into rows and, for each work, derives the liked flag from whether its
 * mbid is in the given set, then wraps onOpenWork in the card's click handler. WorkCard picks a
 * display title for the current app language and, for non-English languages, adds the English
 * title as a second line when it differs from the Chinese one. It then builds a dot-separated
 * metadata line. Card surfaces take their colours from the passed ProfileState, while the liked
 * icon and the secondary title use the two file-level colour constants.
 */
package app.composer2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.icons.LikedIcon
import app.social.ProfileState
import app.util.LocalAppLanguage
import app.util.localizedText
import com.ixrolin.xiang.data.dto.ComposerWorkDto

/**
 * Card for a single work: a header row with an accent bar and a liked
 * marker, the title, an optional secondary title and a metadata line
 * (catalogue, year range and duration in minutes).
 */
@Composable
fun WorkCard(
    work: ComposerWorkDto,
    liked: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    colors: ProfileState
) {
    val titleEn = work.titleEn
    val titleZh = work.titleZh
    Column(
        modifier =
            modifier
                .width(220.dp)
                .shadow(3.dp, RoundedCornerShape(14.dp))
                .clip(RoundedCornerShape(14.dp))
                .background(colors.background)
                .border(1.dp, colors.border, RoundedCornerShape(14.dp))
                .clickable(onClick = onClick)
                .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        // Header row: the weighted spacer pushes the optional liked icon to the right edge, so the
        // accent bar stays on the left whether or not the icon is shown.
        Row(
            modifier = Modifier.padding(bottom = 2.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                Modifier
                    .width(26.dp)
                    .height(2.5.dp)
                    .clip(RoundedCornerShape(1.dp))
                    .background(colors.accent)
            )
            Spacer(Modifier.weight(1f))
            if (liked) {
                // The icon has no content description and is tinted with cardColor rather than a
                // ProfileState colour.
                Icon(
                    imageVector = LikedIcon,
                    contentDescription = null,
                    modifier = Modifier.size(13.dp),
                    tint = cardColor
                )
            }
        }
        val language = LocalAppLanguage.current
        // Only the prefix is checked, so a tag such as en-GB also counts as English; this flag
        // decides only whether a secondary title is considered.
        val isEnglish = language.startsWith("en", ignoreCase = true)
        val nameSelected = localizedText(titleZh, titleEn, language, null)
        // When localizedText yields null, the card falls back to the work's plain title.
        val primaryName = nameSelected ?: work.title
        Text(
            text = primaryName,
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = FontFamily.Serif,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
        if (isEnglish) {
            // No secondary title for English.
        } else {
            // Keeps titleEn only when it is non-blank and differs from titleZh. A null titleZh
            // makes the comparison true, so no secondary line appears. For example, a Chinese
            // title plus the English title Moonlight shows Moonlight under the primary name.
            val secondary =
                listOf(titleEn)
                    .firstNotNullOfOrNull { candidate ->
                        val value = candidate ?: return@firstNotNullOfOrNull null
                        if (value.isBlank() ||
                            value == (titleZh ?: value)
                        ) {
                            null
                        } else {
                            value
                        }
                    }
            if (secondary != null) {
                Text(
                    text = secondary,
                    color = subtitleColor,
                    fontSize = 13.sp,
                    fontStyle = FontStyle.Italic,
                    fontFamily = FontFamily.Serif,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }
        }

        // Metadata line: catalogue + year span + duration. Shown only
        // when at least one of the three has data.
        val catalogue =
            listOf(work.catalogue, work.catalogueAlt)
                .firstNotNullOfOrNull { candidate ->
                    val value = candidate ?: return@firstNotNullOfOrNull null
                    // Blank entries are skipped, so a blank catalogue falls through to
                    // catalogueAlt; if both are null or blank, the catalogue part is left out.
                    if (value.isBlank()) null else value
                }
        val yearLabel =
            when {
                // A range is shown only when both years exist and differ: 1801 and 1803 give
                // 1801–1803, and 1801 and 1801 give 1801. An end year without a start year yields
                // no year part.
                work.yearStart != null && work.yearEnd != null && work.yearStart != work.yearEnd ->
                    "${work.yearStart}–${work.yearEnd}"
                work.yearStart != null -> work.yearStart.toString()
                else -> null
            }
        // Milliseconds are truncated to whole minutes: 125000 ms gives 2 MIN. Anything under 60000
        // ms truncates to 0 and is dropped, as are null or non-positive durations.
        val durationLabel =
            work.durationMs?.takeIf { it > 0 }?.let { ms ->
                val minutes = (ms.toDouble() / 60_000.0).toInt().coerceAtLeast(0)
                if (minutes > 0) "$minutes MIN" else null
            }
        // Missing parts are dropped before joining, giving for example Op. 27 · 1801 · 15 MIN, or
        // just 1801 when only the year is known.
        val metadata =
            listOfNotNull(catalogue, yearLabel, durationLabel)
                .takeIf { it.isNotEmpty() }
                ?.joinToString(" · ")
        if (metadata != null) {
            Text(
                text = metadata,
                modifier = Modifier.padding(top = 2.dp),
                color = colors.accent,
                fontSize = 11.sp,
                fontWeight = FontWeight.Medium,
                letterSpacing = 1.6.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }
    }
}

/**
 * Lazy list of [WorkCard]s, two per row. Draws nothing when [list] is empty.
 */
@Composable
fun WorkGrid(
    list: List<ComposerWorkDto>,
    likedWorkMbids: Set<String>,
    onOpenWork: (ComposerWorkDto) -> Unit,
    modifier: Modifier = Modifier,
    colors: ProfileState = ProfileState.Cream
) {
    // Returns before emitting any layout, so an empty list takes up no space.
    if (list.isEmpty()) return
    // Pairs the works two by two; the last pair may lack its second work.
    val rows = (0 until (list.size + 1) / 2).map { rowIndex ->
        Pair(list.getOrNull(rowIndex * 2), list.getOrNull(rowIndex * 2 + 1))
    }
    // Five works make (5 + 1) / 2 = 3 rows, the last holding only the fifth work. The same 12 dp
    // gap separates rows and the cards within a row.
    LazyColumn(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(12.dp),
        contentPadding = PaddingValues(horizontal = 24.dp)
    ) {
        items(rows) { (left, right) ->
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // Each card's liked flag is a lookup of its mbid in likedWorkMbids, and its click
                // passes that work to onOpenWork.
                left?.let { leftWork ->
                    WorkCard(
                        work = leftWork,
                        liked = likedWorkMbids.contains(leftWork.mbid),
                        onClick = { onOpenWork(leftWork) },
                        modifier = Modifier,
                        colors = colors
                    )
                }
                // When the right work is missing, the row holds a single fixed-width card at its
                // start.
                right?.let { rightWork ->
                    WorkCard(
                        work = rightWork,
                        liked = likedWorkMbids.contains(rightWork.mbid),
                        onClick = { onOpenWork(rightWork) },
                        modifier = Modifier,
                        colors = colors
                    )
                }
            }
        }
    }
}

/**
 * Fixed pink tint for the liked icon, applied whatever the ProfileState palette is.
 */
val cardColor = Color(0xFFEC4899)
/**
 * Fixed grey used for the secondary title line.
 */
val subtitleColor = Color(0xFF565D6B)
