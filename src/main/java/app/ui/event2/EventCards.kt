/*
 * Draws two fixed-width, clickable cards: one for a scheduled event and one for a suggested
 * musical work. EventCard parses the event's date string once and hands the result to DateBadge,
 * which prints the month and day. From the performer list it picks a main and a second name, and
 * it overlays a city tag in the top-right corner. WorkSuggestionCard chooses its title and
 * composer text from fallback chains that depend on ULang.current. Its palette comes from a hash
 * of the work's mbid into ProfileState.all, so a given work always gets the same colors.
 */
package app.ui.event2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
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
import app.event.ui.parseLocalDate
import app.social.ProfileState
import app.ui2.UiComponents
import app.util.ULang
import app.util.localizedNameFor
import com.ixrolin.xiang.data.dto.EventDto
import com.ixrolin.xiang.data.dto.WorkSuggestionDto
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Locale

/** 事件卡片宽高 */
private val EventCardWidth = 168.dp
/**
 * The event card has a fixed height and is clipped to its rounded shape, so two-line performer
 * names plus the date badge must fit in 162dp or the bottom rows are cut off.
 */
private val EventCardHeight = 162.dp

/**
 * 活动卡片
 *
 * ```
 * 左上：日期 badge
 * 主演出者（isStar == true 优先，否则 performers.last()）
 * 次演出者（列表中第一个不同于主演出者的人）
 * 场馆（venue 名称，无 venue 时为 tempVenueName）
 * 右上角：城市标签
 *
 * 今天起 7 天内的活动使用暖色背景和强调色边框。
 * ```
 */
@Composable
fun EventCard(event: EventDto, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // Only a code equal to "en", ignoring case, counts as English. Every other value shows the
    // vertical Chinese month in the badge.
    val isEn = ULang.current.equals("en", ignoreCase = true)
    // Keyed on the raw string, so parsing reruns only when eventDate changes. A null result makes
    // DateBadge reserve empty space instead.
    val date = remember(event.eventDate) {
        parseLocalDate(event.eventDate)
    }
    // The window runs from today through today + 7 days inclusive. If today is June 1, June 1 to
    // June 8 are upcoming and June 9 is not. LocalDate.now() is read only when date changes, so
    // the flag is not recomputed as days pass while the card stays composed.
    val isUpcoming = remember(date) {
        date != null && !date.isBefore(LocalDate.now()) && date.isBefore(LocalDate.now().plusDays(8))
    }
    val bgColor = Color(if (isUpcoming) 0xFFFCF6F4 else 0xFFFAFAF8)
    val borderColor = if (isUpcoming) backgroundColor.copy(alpha = 0.18f) else Color(0xFFE5E7EB)
    val borderWidth = if (isUpcoming) 0.8.dp else 0.5.dp

    // The first performer flagged isStar wins; otherwise the last entry is used. A null or empty
    // list gives null, and then no performer rows are drawn.
    val mainPerformer = remember(event.performers) {
        event.performers?.let { list ->
            list.firstOrNull { it.isStar == true } ?: list.lastOrNull()
        }
    }
    val secondPerformer = remember(event.performers, mainPerformer) {
        val list = event.performers
        if (!list.isNullOrEmpty() && mainPerformer != null) {
            // Comparison is by reference (!==), so an equal-valued but separate entry still counts
            // as different. For [A, B*, C] the main is B and the second is A. For [A, B, C] with
            // no star the main is C and the second is A. A single-entry list gives no second
            // performer.
            list.firstOrNull { it !== mainPerformer }
        } else {
            null
        }
    }
    // venue 或 tempVenueName
    val venueName: String? = localizedNameFor(event.venue?.nameZh, event.venue?.nameEn) ?: event.tempVenueName
    val cityName: String? = localizedNameFor(event.venue?.city?.nameZh, event.venue?.city?.nameEn)

    // The shadow comes before clip so it draws outside the rounded outline. Clip comes before
    // background and clickable, so both the fill and the touch ripple stay inside the 14dp
    // corners.
    Box(
        modifier = modifier
            .width(EventCardWidth)
            .height(EventCardHeight)
            .shadow(
                elevation = 3.dp,
                shape = RoundedCornerShape(14.dp),
                ambientColor = Color.Black.copy(alpha = 0.05f),
                spotColor = Color.Black.copy(alpha = 0.05f)
            )
            .clip(RoundedCornerShape(14.dp))
            .background(bgColor)
            .border(borderWidth, borderColor, RoundedCornerShape(14.dp))
            .clickable(onClick = onClick)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 14.dp, vertical = 12.dp)
        ) {
            // Called even when date is null so the badge's slot keeps the performer and venue rows
            // at the same height across cards.
            DateBadge(date = date, isEn = isEn)

            if (mainPerformer != null) {
                Text(
                    text = localizedNameFor(mainPerformer.nameZh, mainPerformer.nameEn) ?: "",
                    color = Color(0xFF1A1A1A),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    letterSpacing = 0.4.sp,
                    lineHeight = 17.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    modifier = Modifier.padding(top = 6.dp),
                )
            }
            if (secondPerformer != null) {
                Text(
                    text = localizedNameFor(secondPerformer.nameZh, secondPerformer.nameEn) ?: "",
                    color = Color(0xFF6B7280),
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Light,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    modifier = Modifier.padding(top = 1.dp),
                )
            }
            // A blank venue name hides the whole row, including the place icon.
            if (venueName != null && venueName.isNotBlank()) {
                Row(
                    modifier = Modifier.padding(top = 6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = UiComponents.getPlaceIcon(),
                        contentDescription = null,
                        modifier = Modifier.size(11.dp),
                        tint = Color(0xFF92400E)
                    )
                    Spacer(Modifier.width(3.dp))
                    Text(
                        text = venueName,
                        color = Color(0xFF6A7282),
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Normal,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
        }
        // This is declared after the Column inside the Box, so the city tag draws on top of the
        // content at the top-right. The first padding offsets the pill from the card edge, and the
        // last padding is the space inside the pill.
        if (cityName != null && cityName.isNotBlank()) {
            Text(
                text = cityName,
                color = Color(0xFF92400E),
                fontSize = 10.sp,
                fontWeight = FontWeight.Medium,
                letterSpacing = 0.6.sp,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 10.dp, end = 10.dp)
                    .clip(CircleShape)
                    .background(Color(0xFFFFFBEB))
                    .border(0.5.dp, Color(0xFFF3E5C7), CircleShape)
                    .padding(horizontal = 7.dp, vertical = 3.dp)
            )
        }
    }
}

/**
 * Only the width is fixed here, so the card's height grows with the title, original-title and
 * composer rows that are present.
 */
@Composable
fun WorkSuggestionCard(work: WorkSuggestionDto, onClick: () -> Unit, modifier: Modifier = Modifier) {

    val isEn = ULang.current.equals("en", ignoreCase = true)
    // In English the chain is titleEn, then titleZh, then title; otherwise it is titleZh, then
    // title, then titleEn. Blank values are skipped except in the last link. If all are missing,
    // the title is the empty string.
    val title = if (isEn) {
        work.titleEn?.takeIf { it.isNotBlank() } ?: work.titleZh?.takeIf { it.isNotBlank() } ?: work.title ?: ""
    } else {
        work.titleZh?.takeIf { it.isNotBlank() } ?: work.title?.takeIf { it.isNotBlank() } ?: work.titleEn ?: ""
    }
    // 原标题：仅中文界面且与显示标题不同时显示
    val originalTitle = if (isEn || work.title.isNullOrBlank() || work.title == title) null else work.title
    // Same fallback pattern as the title. English prefers composerNameEn; Chinese prefers the
    // short Chinese name, then the full Chinese name.
    val composer = if (isEn) {
        work.composerNameEn?.takeIf { it.isNotBlank() }
            ?: work.composerNameZhShort?.takeIf { it.isNotBlank() }
            ?: work.composerNameZh
            ?: ""
    } else {
        work.composerNameZhShort?.takeIf { it.isNotBlank() }
            ?: work.composerNameZh?.takeIf { it.isNotBlank() }
            ?: work.composerNameEn
            ?: ""
    }
    // 按 mbid 的 FNV-1a 哈希选取配色
    val colors = remember(work.mbid) {
        // These are the 32-bit FNV offset basis and prime. The basis exceeds Int.MAX_VALUE, so
        // toInt wraps it to a negative Int, and the overflowing Int multiply gives the same bits
        // as arithmetic modulo 2^32.
        var hash = 0x811c9dc5.toInt()
        // Kotlin bytes are signed, so masking with 0xff turns each UTF-8 byte into 0..255 before
        // the XOR, as the hash needs.
        for (b in work.mbid.toByteArray(Charsets.UTF_8)) {
            hash = (hash xor (b.toInt() and 0xff)) * 16777619
        }
        val all = ProfileState.all
        // Masking clears the sign bit, so the remainder is already non-negative; the added size
        // keeps it in range either way. For a masked hash of 10 and six palettes, the index is 10
        // % 6 = 4, and (4 + 6) % 6 = 4. ProfileState.all must be non-empty, or the modulo divides
        // by zero.
        all[((hash and 0x7fffffff) % all.size + all.size) % all.size]
    }

    // The same palette supplies the card fill, the border, the accent bar, the original-title
    // color and the composer color.
    val bg = colors.background
    val compColor = colors.accent

    // Padding comes after clickable, so taps anywhere on the card, including its inner margin,
    // trigger onClick.
    Column(
        modifier = modifier
            .width(WorkCardWidth)
            .shadow(
                elevation = 2.dp,
                shape = RoundedCornerShape(14.dp),
                ambientColor = Color.Black.copy(alpha = 0.06f),
                spotColor = Color.Black.copy(alpha = 0.06f)
            )
            .clip(RoundedCornerShape(14.dp))
            .background(bg)
            .border(1.dp, colors.border, RoundedCornerShape(14.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        // 顶部色条
        Box(
            Modifier
                .padding(bottom = 2.dp)
                .size(26.dp, 2.5.dp)
                .clip(RoundedCornerShape(1.dp))
                .background(compColor)
        )
        // 作品名
        Text(
            text = title,
            color = Color(0xFF0A0A0A),
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = FontFamily.Serif,
            lineHeight = 20.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
        // 原标题（斜体）
        if (originalTitle != null && originalTitle.isNotBlank()) {
            // Drawn in the palette accent so it reads as secondary to the black serif title above
            // it.
            Text(
                text = originalTitle,
                color = compColor,
                fontSize = 13.sp,
                fontStyle = FontStyle.Italic,
                fontFamily = FontFamily.Serif,
                lineHeight = 17.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }
        // 作曲家（大写）
        if (composer.isNotBlank()) {
            // Locale.ROOT keeps the uppercase result the same whatever the device locale is. This
            // matters for letters such as the Turkish dotted i.
            Text(
                text = composer.uppercase(Locale.ROOT),
                color = compColor,
                fontSize = 11.sp,
                fontWeight = FontWeight.Medium,
                letterSpacing = 1.6.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                modifier = Modifier.padding(top = 2.dp)
            )
        }
    }
}

/**
 * 日期 badge：月份（英文缩写或竖排中文）加大号日期数字；无日期时占 48dp 高度。
 */
@Composable
private fun DateBadge(date: LocalDate?, isEn: Boolean) {
    // A 48dp spacer stands in for the badge so cards with and without a date line up.
    if (date == null) {
        Spacer(modifier = Modifier.height(48.dp))
        return
    }
    // dayOfMonth is used directly, so days have no leading zero, for example "7" rather than "07".
    val day = "${date.dayOfMonth}"
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
        if (isEn) {
            // Locale.US fixes the English abbreviation regardless of device language: March
            // becomes "Mar", then "MAR".
            val monthE = date.month.getDisplayName(TextStyle.SHORT, Locale.US).uppercase(Locale.US)
            Text(
                text = monthE,
                color = Color(0xFF1A1A1A),
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
                letterSpacing = 1.4.sp,
                modifier = Modifier.padding(top = 14.dp)
            )
        } else {
            // The list is zero-based, so the month value minus one is the index. November gives
            // index 10, a three-character name.
            val monthC = chineseMonthNames[date.monthValue.coerceIn(1, 12) - 1]
            Column(modifier = Modifier.padding(top = 4.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                // Each character gets its own Text inside the Column, which stacks the month name
                // vertically beside the large day number.
                monthC.toList().forEach { ch ->
                    Text(
                        text = ch.toString(),
                        color = Color(0xFF1A1A1A),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold,
                        lineHeight = 14.sp
                    )
                }
            }
        }
        // The day number uses the shared accent color, the same red used for upcoming-event
        // borders.
        Text(
            text = day,
            color = backgroundColor,
            fontSize = 48.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 50.sp,
            maxLines = 1
        )
    }
}

/** 日期数字格式 */
private val eventDateFormatter = DateTimeFormatter.ofPattern("d", Locale.US)

/** 强调色：日期数字及近期活动边框 */
private val backgroundColor = Color(0xFFC11E38)

/** 作品卡片宽度 */
private val WorkCardWidth = 200.dp

/**
 * Month names in calendar order. The list must keep exactly twelve entries to match the index
 * computed in DateBadge.
 */
private val chineseMonthNames = listOf("一月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "十一月", "十二月")
