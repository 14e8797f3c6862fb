/*
 * Holds an event's id and title, plus an optional venue name.
 */
package app.playback2

data class PillInfo(val eventId: String, val title: String, val venueName: String?)
