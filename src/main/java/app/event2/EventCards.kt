/*
 * Renders an event as a fixed-height card. Its Box stacks three layers in order: the image or a
 * placeholder, a dark gradient scrim, then a bottom-aligned text column. The column shows an
 * optional promotion badge, time lines built from the ISO event date, the localized title and
 * name, and a venue/city line that opens a geo: map link when tapped. appLocale.current decides
 * the language of both the time strings and the venue names.
 */
package app.event2

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.data.dto.EventDto
import java.time.ZoneId
import java.time.ZonedDateTime
import app.badge.LabelText
import app.ui.hero.NetworkImage
import app.util.languageKey as appLocale
import app.util.localizedNameFor
import app.util.localizedTextFor
import app.util.pickByLanguage
import time.EventTimes
import time.TimeLines

@Composable
fun drawEventCard(event: EventDto, tier: String, modifier: Modifier = Modifier) {
    val venue = event.venue
    // Case-insensitive prefix test, so "en", "en-US" and "EN_gb" all select the English formatter
    // and labels.
    val isEn = appLocale.current.startsWith("en", true)
    val context = LocalContext.current
    Box(modifier = modifier.fillMaxWidth().height(cardHeight)) {
        if (!event.imageUrl.isNullOrBlank()) {
            NetworkImage(
                url = event.imageUrl,
                contentDescription = null,
                modifier = Modifier.fillMaxWidth().height(cardHeight),
                contentScale = ContentScale.Crop
            )
        } else {
            // Placeholder surface when the event has no image
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(cardHeight)
                    .background(MaterialTheme.colorScheme.surfaceVariant)
            )
        }
        // Scrim over the image: 0.45 alpha at the top, a lighter 0.15 mid-card and 0.85 at the
        // bottom, so the white text anchored at the bottom stays readable.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(cardHeight)
                .background(
                    Brush.verticalGradient(
                        colors = listOf(Color.Black.copy(alpha = 0.45f), Color.Black.copy(alpha = 0.15f), Color.Black.copy(alpha = 0.85f))
                    )
                )
        )
        Column(
            modifier = Modifier.align(Alignment.BottomStart).fillMaxWidth().padding(horizontal = 20.dp, vertical = 24.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            // No badge unless isPromotingEffective holds. Then only the exact, case-sensitive tier
            // "free" gets the green style, and every other tier value, including unexpected ones,
            // gets the red paid style.
            val badge = when {
                !event.isPromotingEffective -> null
                tier == "free" -> PromotingBadge(Color(0xFF2E7D32), Color.White, Color(0xFF1B5E20), stringResource(R.string.event_promoted_badge_free))
                else -> PromotingBadge(Color(0xFFC11E38), Color.White, Color(0xFF8B0026), stringResource(R.string.event_promoted_badge_paid))
            }
            if (badge != null) {
                LabelText(badge, null)
            }
            // A null or blank date, or a string ZonedDateTime cannot parse (for example one
            // without an offset), yields null, so the time lines are left out rather than failing
            // composition.
            val timeLines = event.eventDate?.takeIf { it.isNotBlank() }?.let { iso ->
                runCatching { ZonedDateTime.parse(iso) }.getOrNull()?.let { zdt ->
                    val eventZone = EventTimes.eventZone(event)
                    val localZone = ZoneId.systemDefault()
                    val fmt = if (isEn) EventTimes.englishFormatter else EventTimes.chineseFormatter
                    val tl = EventTimes.timeLabel(event, eventZone, isEn)
                    // Primary line is the instant shown in the event's own zone, followed by " · "
                    // and the label from EventTimes.timeLabel.
                    val primary = fmt.format(zdt.withZoneSameInstant(eventZone)) + " · " + tl
                    // normalized() makes equivalent zones compare equal, so "UTC" and "Z" count as
                    // the same zone and add no extra line. Otherwise a second line shows the same
                    // instant in the device zone behind a language-specific prefix.
                    val local = if (eventZone.normalized() == localZone.normalized()) null
                    else (if (isEn) "Local time: " else "当地时间：") + fmt.format(zdt.withZoneSameInstant(localZone))
                    TimeLines(primary, local)
                }
            }
            if (timeLines != null) {
                Text(
                    timeLines.venueLine,
                    color = Color(0xFFFFE082),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold
                )
                timeLines.userLine?.let {
                    Text(
                        it,
                        color = Color(0xFFFFE082).copy(alpha = 0.7f),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
            }
            val localized = event.localizedTextFor()
            Text(
                localized,
                color = Color.White,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3
            )
            val localizedName = event.localizedNameFor()
            if (!localizedName.isNullOrBlank()) {
                Text(
                    localizedName,
                    color = Color.White.copy(alpha = 0.75f),
                    fontSize = 14.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }
            val tag = appLocale.current
            // The elvis falls back to tempVenueName both when venue is null and when
            // pickByLanguage returns null for an existing venue.
            val tagText = venue?.let {
                pickByLanguage(it.nameZh, it.nameEn, tag, null)
            } ?: event.tempVenueName
            val cityTag = venue?.city?.let { pickByLanguage(it.nameZh, it.nameEn, tag, null) }
            // Example: city "Shanghai" and venue "Hall A" give "Shanghai · Hall A". A venue name
            // alone is shown as is. A city without a venue name yields "" and hides the line.
            val tags = when {
                !tagText.isNullOrBlank() && !cityTag.isNullOrBlank() -> "$cityTag · $tagText"
                !tagText.isNullOrBlank() -> tagText
                else -> ""
            }
            if (!tags.isBlank()) {
                val mapUri = run {
                    val lat = venue?.latitude
                    val lng = venue?.longitude
                    // The map search keyword prefers the Chinese venue name, then the English one,
                    // then the displayed tag text.
                    val keyword = venue?.nameZh?.takeIf { it.isNotBlank() }
                        ?: venue?.nameEn?.takeIf { it.isNotBlank() }
                        ?: tags.takeIf { it.isNotBlank() }
                    if (keyword == null) {
                        null
                    } else {
                        val encoded = Uri.encode(keyword)
                        // Example: lat 31.2, lng 121.5 and keyword "Hall A" give
                        // geo:31.2,121.5?q=31.2,121.5(Hall%20A), which pins the coordinates with a
                        // label. If either coordinate is missing, geo:0,0?q=Hall%20A asks the map
                        // app to search by name.
                        val uri = if (lat != null && lng != null) Uri.parse("geo:$lat,$lng?q=$lat,$lng($encoded)")
                        else Uri.parse("geo:0,0?q=$encoded")
                        uri
                    }
                }
                val tagModifier = if (mapUri != null) {
                    // Remembered per context and URI, so the click lambda is rebuilt only when one
                    // of them changes.
                    val openMapAction = remember(context, mapUri) {
                        {
                            try {
                                // FLAG_ACTIVITY_NEW_TASK lets the intent start even when the
                                // composition's context is not an Activity.
                                context.startActivity(
                                    Intent(Intent.ACTION_VIEW, mapUri)
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                )
                            } catch (e: ActivityNotFoundException) {
                                // No app on the device handles geo links; the tap does nothing.
                            }
                        }
                    }
                    Modifier.clickable(onClick = openMapAction)
                } else Modifier
                Text(
                    tags,
                    modifier = tagModifier,
                    color = Color(0xFFFFE082),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium,
                    textDecoration = if (mapUri != null) TextDecoration.Underline else null,
                    textAlign = TextAlign.Start
                )
            }
        }
    }
}

/**
 * Shared by the outer Box and each layer, so the image, placeholder and scrim exactly cover the
 * card.
 */
val cardHeight = 320.dp
