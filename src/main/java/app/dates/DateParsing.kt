package app.dates

import java.time.Instant
import java.time.OffsetDateTime

/**
 * Epoch milliseconds of an event timestamp: an ISO-8601 date-time with an offset, or the UTC form
 * ending in "Z". Null, blank or anything else gives null.
 */
fun parseDateToMillis(value: String?): Long? {
    if (value.isNullOrBlank()) return null
    return runCatching { OffsetDateTime.parse(value).toInstant() }
        .getOrElse { runCatching { Instant.parse(value) }.getOrNull() }
        ?.toEpochMilli()
}

/** The day of an event's date ("yyyy-MM-dd…", its first ten characters); null when missing or unreadable. */
fun parseEventDate(value: String?): java.time.LocalDate? =
    value?.take(10)?.let { runCatching { java.time.LocalDate.parse(it) }.getOrNull() }
