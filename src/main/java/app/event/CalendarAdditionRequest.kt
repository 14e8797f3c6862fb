/*
 * Carries a calendar entry's title, millisecond start and end, and optional venue.
 */
package app.event

data class CalendarAdditionRequest(
    val title: String,
    val startMillis: Long,
    val endMillis: Long,
    val venueName: String?,
)
