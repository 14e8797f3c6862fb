package app.timeline

/**
 * The day heading of a [TimelineDayGroup]: today, yesterday or [On] another date.
 */
sealed interface DayBucket

data object Today : DayBucket

data object Yesterday : DayBucket
