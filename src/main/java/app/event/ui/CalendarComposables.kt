/*
 * Draws a calendar day header that collapses as a fraction moves from 0 to 1, plus a centered
 * today marker set between two thin rules. dayItem clamps the fraction, interpolates its paddings
 * and the day-number size from it, picks a month label by UI language (a rotated English short
 * name or stacked Chinese characters) and bottom-aligns label, day number and weekday in one row.
 * The three colors at the top are shared by both composables.
 */
package app.event.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.lerp
import androidx.compose.ui.unit.sp
import app.util.languageKey as LocalLanguageKey
import com.ixrolin.xiang.cn.R
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale

/**
 * Used for the weekday label in dayItem and the date text in todayMarker.
 */
val labelColor = Color(0xFF99A1AF)
val todayBackgroundColor = Color(0xFFD2D6DC)
/**
 * Despite its name, only used as the color of the collapsing bottom divider.
 */
val sundayColor = Color(0xFFE2E0DA)

@Composable
fun dayItem(date: LocalDate, fraction: Float, modifier: Modifier = Modifier) {
    // Clamping keeps every lerp below between its two end values; a fraction of 1.4 acts like 1
    // instead of overshooting past 7.dp or 21.sp.
    val clamped = fraction.coerceIn(0f, 1f)
    // Used as the row's top padding, shrinking from 20.dp expanded to 7.dp collapsed; at fraction
    // 0.5 it is 13.5.dp.
    val effectiveDiameter = lerp(20.dp, 7.dp, clamped)
    val effectivePadding = lerp(4.dp, 7.dp, clamped)
    // Despite the name this is the day number's font size and line height, e.g. 46.sp at 0,
    // 33.5.sp at 0.5, 21.sp at 1.
    val dayColor = lerp(46.sp, 21.sp, clamped)
    val labelPadding = lerp(10.dp, 2.dp, clamped)
    val labelSpacing = lerp(12.dp, 2.dp, clamped)
    val isEnglish = LocalLanguageKey.current.equals("en", ignoreCase = true)
    // Split into single characters so the Column below can stack them vertically; December gives
    // three characters and therefore three Text rows.
    val monthChars = remember(date.monthValue) {
        listOf("一月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "十一月", "十二月")[date.monthValue.coerceIn(1, 12) - 1].toList()
    }
    // Short English month name such as "Dec", shown rotated when the language key is English.
    val englishMonthName = remember(date.month) {
        date.month.getDisplayName(TextStyle.SHORT, Locale.ENGLISH)
    }
    // Exhaustive over DayOfWeek, so every date maps to one string resource.
    val weekdayResId = when (date.dayOfWeek) {
            java.time.DayOfWeek.MONDAY -> R.string.calendar_week_mon
            java.time.DayOfWeek.TUESDAY -> R.string.calendar_week_tue
            java.time.DayOfWeek.WEDNESDAY -> R.string.calendar_week_wed
            java.time.DayOfWeek.THURSDAY -> R.string.calendar_week_thu
            java.time.DayOfWeek.FRIDAY -> R.string.calendar_week_fri
            java.time.DayOfWeek.SATURDAY -> R.string.calendar_week_sat
            java.time.DayOfWeek.SUNDAY -> R.string.calendar_week_sun
        }
    // Non-English text gets a fixed prefix in front of the resource string; English uses the
    // resource as is.
    val weekday = if (isEnglish) {
        stringResource(weekdayResId)
    } else {
        "周" + stringResource(weekdayResId)
    }
    // Dropping font padding and trimming line height on both ends lets the bottom-aligned texts
    // sit flush on the same bottom edge.
    val typographyStyle = androidx.compose.ui.text.TextStyle(
        platformStyle = PlatformTextStyle(includeFontPadding = false),
        lineHeightStyle = LineHeightStyle(LineHeightStyle.Alignment.Center, LineHeightStyle.Trim.Both),
    )
    // The divider's alpha equals the clamped fraction, so it is invisible when expanded and fully
    // opaque when collapsed.
    Row(
        modifier = modifier.fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface)
            .drawBehind {
                // Bottom divider drawn according to the collapse fraction
                drawLine(
                    color = sundayColor.copy(alpha = clamped),
                    start = Offset(0f, size.height),
                    end = Offset(size.width, size.height),
                    strokeWidth = 1.dp.toPx(),
                )
            }
            .padding(start = 16.dp, top = effectiveDiameter, end = 16.dp, bottom = effectivePadding),
        verticalAlignment = Alignment.Bottom,
    ) {
        if (isEnglish) {
            // The 14x40.dp box reserves a narrow vertical slot; the unbounded wrapContentSize lets
            // the text measure wider than 14.dp before the 90-degree graphicsLayer rotation, which
            // does not change layout size.
            Box(
                modifier = Modifier.padding(end = 4.dp, bottom = labelPadding).width(14.dp).height(40.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = englishMonthName,
                    modifier = Modifier.wrapContentSize(unbounded = true).graphicsLayer(rotationZ = 90f),
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.W900,
                    softWrap = false,
                    maxLines = 1,
                    style = typographyStyle,
                )
            }
        } else {
            // Each month character is its own Text, with a 12.sp line height holding the stacked
            // column tight.
            Column(
                modifier = Modifier.padding(end = 4.dp, bottom = labelPadding),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                monthChars.forEach { character ->
                    Text(
                        text = character.toString(),
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.W900,
                        lineHeight = 12.sp,
                        style = typographyStyle,
                    )
                }
            }
        }
        Text(
            text = date.dayOfMonth.toString(),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = dayColor,
            fontWeight = FontWeight.W900,
            lineHeight = dayColor,
            maxLines = 1,
            style = typographyStyle,
        )
        // Takes all leftover width, pushing the weekday to the row's end.
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = weekday,
            modifier = Modifier.padding(bottom = labelSpacing),
            color = labelColor,
            fontSize = 13.sp,
            fontWeight = FontWeight.W700,
        )
    }
}

/**
 * The two weighted rules split the width left after the text and spacers equally, so the label
 * stays centered.
 */
@Composable
fun todayMarker(today: LocalDate, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(modifier = Modifier.weight(1f).height(1.dp).background(todayBackgroundColor))
        Spacer(modifier = Modifier.width(12.dp))
        // Fills the format string with the month number and day of month, e.g. 3 and 15.
        Text(
            text = stringResource(R.string.calendar_today_marker, today.monthValue, today.dayOfMonth),
            color = labelColor,
            fontSize = 12.sp,
            fontWeight = FontWeight.W700,
        )
        Spacer(modifier = Modifier.width(12.dp))
        Box(modifier = Modifier.weight(1f).height(1.dp).background(todayBackgroundColor))
    }
}
