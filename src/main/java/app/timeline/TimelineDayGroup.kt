/*
 * One day of deduplicated entries plus their merged display items, identified by date.
 */
package app.timeline

data class TimelineDayGroup(
    val id: String,
    val bucket: DayBucket,
    val entries: List<TimelineEntry>,
    val displayItems: ArrayList<DisplayItem>
) {
    companion object
}
