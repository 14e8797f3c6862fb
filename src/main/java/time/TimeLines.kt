/*
 * Pairs a required venue line with an optional user line of display text.
 */
package time

data class TimeLines(
    val venueLine: String,
    val userLine: String?,
)
