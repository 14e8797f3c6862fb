/*
 * Turns a flat, ordered list of timeline entries into per-day groups for display. A first pass
 * drops entries whose key was already seen and files the rest under their local date, keeping
 * first-appearance order. A second pass labels each day Today, Yesterday or On(date). It then
 * folds consecutive uncommented favourites or recs by the same actor into group items. Every kept
 * entry ends up in exactly one display item of its day.
 */
package app.timeline

import java.time.LocalDate
import java.time.ZoneId

object TimelineDayGrouper {

    /**
     * Group a flat list of timeline entries into day groups, skipping entries whose key
     * was already seen and merging consecutive favourites or recs of the same actor.
     */
    fun groupByDay(entries: List<TimelineEntry>): List<TimelineDayGroup> {
        // An empty input returns at once, without reading the clock or zone.
        if (entries.isEmpty()) return emptyList()

        // The same zone is used for bucketing and for today, so day boundaries follow the device
        // zone consistently.
        val zone = ZoneId.systemDefault()
        val keysInOrder = mutableListOf<String>()
        val byKey = mutableMapOf<String, MutableList<TimelineEntry>>()
        val dateByKey = mutableMapOf<String, LocalDate>()
        val seenIds = mutableSetOf<String>()

        for (entry in entries) {
            // The first entry with a given key wins; later duplicates are dropped even if they
            // fall on another day.
            if (entry.key in seenIds) continue
            seenIds.add(entry.key)

            val localDate = entry.timestamp.atZone(zone).toLocalDate()
            // The ISO date text serves both as the map key and as the group id.
            val key = localDate.toString()
            if (key !in byKey) {
                keysInOrder.add(key)
                dateByKey[key] = localDate
                byKey[key] = mutableListOf()
            }
            byKey[key]!!.add(entry)
        }

        // Today is read once, so every group is compared against the same date even if the call
        // spans midnight.
        val today = LocalDate.now(zone)
        val yesterday = today.minusDays(1)

        return keysInOrder.map { key ->
            val dayEntries = byKey.getValue(key)
            val date = dateByKey.getValue(key)
            // For example, a date one day before today becomes Yesterday, while a date two days
            // before becomes On(date).
            val bucket: DayBucket = when (date) {
                today -> Today
                yesterday -> Yesterday
                else -> On(date)
            }

            val displayItems = ArrayList<DisplayItem>()
            var i = 0
            while (i < dayEntries.size) {
                val entry = dayEntries[i]

                // A commented entry always stands alone, and it also ends any run, because the
                // inner loops reject commented entries.
                if (entry.hasComment) {
                    displayItems.add(Single(entry))
                    i++
                    continue
                }

                // The actor id may be null; null equals null, so entries without an actor merge
                // with each other.
                val actorId = entry.actor?.userId
                when (entry.entryType) {
                    // Only adjacent entries merge. For example, FavWork by u1, FavWork by u1,
                    // FavWork by u2 gives a group of two, then a group of one. A lone entry is
                    // still wrapped in a group.
                    EntryType.FavWork -> {
                        val group = arrayListOf(entry)
                        var j = i + 1
                        while (j < dayEntries.size) {
                            val next = dayEntries[j]
                            if (next.entryType == EntryType.FavWork &&
                                !next.hasComment &&
                                next.actor?.userId == actorId
                            ) {
                                group.add(next)
                                j++
                            } else break
                        }
                        displayItems.add(FavoriteWorkGroup(group))
                        // j is at least i+1, so the loop always advances past every entry it
                        // merged.
                        i = j
                    }

                    // Composer and performer favourites share one run and may be mixed within it.
                    EntryType.FavComposer, EntryType.FavPerformer -> {
                        val group = arrayListOf(entry)
                        var j = i + 1
                        while (j < dayEntries.size) {
                            val next = dayEntries[j]
                            if ((next.entryType == EntryType.FavComposer ||
                                        next.entryType == EntryType.FavPerformer) &&
                                !next.hasComment &&
                                next.actor?.userId == actorId
                            ) {
                                group.add(next)
                                j++
                            } else break
                        }
                        displayItems.add(FavoriteArtistGroup(group))
                        i = j
                    }

                    EntryType.Rec -> {
                        val group = arrayListOf(entry)
                        var j = i + 1
                        while (j < dayEntries.size) {
                            val next = dayEntries[j]
                            if (next.entryType == EntryType.Rec &&
                                !next.hasComment &&
                                next.actor?.userId == actorId
                            ) {
                                group.add(next)
                                j++
                            } else break
                        }
                        displayItems.add(RecordingGroup(group))
                        i = j
                    }

                    else -> {
                        // Any other entry type is shown on its own.
                        displayItems.add(Single(entry))
                        i++
                    }
                }
            }

            // entries keeps the whole deduplicated day in input order, while displayItems holds
            // the merged view of those same entries.
            TimelineDayGroup(
                id = key,
                bucket = bucket,
                entries = dayEntries,
                displayItems = displayItems
            )
        }
    }
}
