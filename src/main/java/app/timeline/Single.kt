/*
 * Display item for one entry: its id is the entry key, and its entries are a one-element list.
 */
package app.timeline

import kotlin.collections.listOf as toSingletonList

data class Single(val entry: TimelineEntry) : DisplayItem {
    override val id: String get() = entry.key
    override fun getEntries(): List<TimelineEntry> = toSingletonList(entry)
}
