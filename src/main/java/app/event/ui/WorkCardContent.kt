/*
 * Renders a work card's flare in one of three forms chosen by the style number: 0 is a birthday
 * flare with an age, 1 is a chronicle flare with a year and note, and any other value is a weekday
 * pulse with a label. Values are read from the card's flareData map with type checks, so a missing
 * map or a wrongly typed entry becomes null rather than an error.
 */
package app.event.ui

import androidx.compose.runtime.Composable
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.data.dto.SingleWorkCardDto
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale
import androidx.compose.ui.res.stringResource
import app.dispatch3.LocalLanguageKey
import flare.birthdayFlare
import flare.chronicleFlare
import flare.weekdayPulse

class WorkCardContent(
    private val last: SingleWorkCardDto,
    private val style: Int
) {
    @Composable
    fun Content() {
        val payload = last.flareData
        when (style) {
            0 -> {
                // Accepts Int or Double; a Double is truncated, so 30.9 gives 30. A missing key or
                // any other type gives null.
                val age = when (val raw = payload?.get("age")) {
                    is Int -> raw
                    is Double -> raw.toInt()
                    else -> null
                }
                birthdayFlare(age = age)
            }
            1 -> {
                val year = when (val raw = payload?.get("year")) {
                    is Int -> raw
                    is Double -> raw.toInt()
                    else -> null
                }
                // A note that is missing or not a String becomes null.
                val piece = payload?.get("note") as? String
                chronicleFlare(year = year, note = piece)
            }
            else -> {
                val force = LocalLanguageKey.current
                // For a language key starting with "en" in any case, the label is today's short
                // English weekday, upper-cased (e.g. "MON"), taken from the system clock, and the
                // payload label is ignored.
                val weekdayLabel = if (force.startsWith("en", ignoreCase = true)) {
                    LocalDate.now().dayOfWeek
                        .getDisplayName(TextStyle.SHORT, Locale.ENGLISH)
                        .uppercase(Locale.ENGLISH)
                } else {
                    // The string-resource fallback can only apply to this branch, used when the
                    // label is missing or not a String.
                    payload?.get("label") as? String
                } ?: stringResource(R.string.component_single_work_weekly_pick)
                weekdayPulse(label = weekdayLabel)
            }
        }
    }
}
