/*
 * Resolves an event's time zone and builds a readable label for it in Chinese or English.
 * eventZone falls back to Asia/Shanghai when the DTO's zone id is missing, blank or cannot be
 * parsed. timeLabel prefers the venue city's name over any zone name. The two formatters are
 * shared DateTimeFormatter instances, which are immutable and so can be reused.
 */
package time

import com.ixrolin.xiang.data.dto.EventDto
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

internal object EventTimes {
    val chineseFormatter = DateTimeFormatter.ofPattern("M'月'd'日' EEEE HH:mm", Locale.SIMPLIFIED_CHINESE)
    val englishFormatter = DateTimeFormatter.ofPattern("MMM d, EEE HH:mm", Locale.US)

    /**
     * runCatching absorbs the exception ZoneId.of throws for a malformed or unknown id, so such an
     * id also falls back to Shanghai.
     */
    internal fun eventZone(dto: EventDto): ZoneId = dto.timezone?.takeIf { it.isNotBlank() }
        ?.let { runCatching { ZoneId.of(it) }.getOrNull() }
        ?: ZoneId.of("Asia/Shanghai")

    internal fun timeLabel(dto: EventDto, zone: ZoneId, english: Boolean): String {
        // Prefer the venue city's name in the requested language (English falls back to the
        // Chinese name); otherwise a label for known time zones, else the bare zone id.
        val city = dto.venue?.city
            ?.let { if (english) it.nameEn?.ifBlank { null } ?: it.nameZh?.ifBlank { null } else it.nameZh?.ifBlank { null } }

        if (city != null) {
            return if (english) "$city time" else "${city}时间"
        }

        // The zone is used only when there is no city name. For example, with no venue and zone
        // "America/Chicago", both languages return the raw id "America/Chicago".
        val (zh, en) = when (zone.id) {
            "Asia/Tokyo" -> "东京时间" to "Tokyo time"
            "Asia/Shanghai" -> "北京时间" to "Beijing time"
            "Asia/Taipei" -> "台北时间" to "Taipei time"
            "Asia/Hong_Kong" -> "香港时间" to "Hong Kong time"
            "Asia/Seoul" -> "首尔时间" to "Seoul time"
            "Asia/Singapore" -> "新加坡时间" to "Singapore time"
            "Europe/London" -> "伦敦时间" to "London time"
            "Europe/Paris" -> "巴黎时间" to "Paris time"
            "Europe/Berlin" -> "柏林时间" to "Berlin time"
            "Europe/Rome" -> "罗马时间" to "Rome time"
            "Europe/Amsterdam" -> "阿姆斯特丹时间" to "Amsterdam time"
            "Europe/Vienna" -> "维也纳时间" to "Vienna time"
            "America/New_York" -> "纽约时间" to "New York time"
            "America/Los_Angeles" -> "洛杉矶时间" to "Los Angeles time"
            else -> zone.id to zone.id
        }
        return if (english) en else zh
    }
}
