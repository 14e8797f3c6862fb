/*
 * Day bucket holding an explicit date when neither today nor yesterday applies.
 */
package app.timeline

import java.time.LocalDate

data class On(val date: LocalDate) : DayBucket
