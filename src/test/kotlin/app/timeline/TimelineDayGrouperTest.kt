/*
 * Checks how TimelineDayGrouper.groupByDay orders entries into day buckets, drops repeated keys
 * and merges runs of entries by one actor into display groups. The entries are built at noon in
 * the system zone, and the expected groups and their item kinds are checked against the input
 * order.
 */
package app.timeline

import java.time.LocalDate
import java.time.ZoneId
import org.junit.Assert.assertEquals
import org.junit.Test

class TimelineDayGrouperTest {
    /**
     * The entries and today are both taken in this zone, so an entry's day matches its bucket.
     */
    private val zone = ZoneId.systemDefault()

    /**
     * Each entry is placed at noon, so a zone offset cannot move it to another day. Every other
     * field is null, zero, empty or false.
     */
    private fun entry(key: String, type: EntryType, day: LocalDate, actor: String = "u1", comment: String? = null) =
        TimelineEntry(
            type, day.atTime(12, 0).atZone(zone).toInstant(), key, Actor(actor, null, null, null), null, null,
            null, null, null, null, null, null, null, null, null, comment, null,
            null, null, null, null, null, null, null, null,
            null, null, null, null, null,
            null, null, null, null, null, null, null, null,
            null, null, 0, emptyList(), false,
        )

    @Test
    fun groupsByDayDropsRepeatsAndMergesRunsOfOneActor() {
        val today = LocalDate.now(zone)
        val old = today.minusDays(5)
        val groups = TimelineDayGrouper.groupByDay(
            listOf(
                entry("a", EntryType.FavWork, today),
                entry("b", EntryType.FavWork, today),
                entry("c", EntryType.FavWork, today, comment = "note"), // a comment stands alone
                entry("d", EntryType.FavComposer, today),
                entry("e", EntryType.FavPerformer, today),
                entry("f", EntryType.Rec, today, actor = "u2"),
                entry("a", EntryType.FavWork, old), // repeated key: dropped
                entry("g", EntryType.Event, today.minusDays(1)),
                entry("h", EntryType.Rec, old),
            )
        )
        // Today, yesterday and the day five days back each form one bucket, and each bucket's id
        // is its day as an ISO date.
        assertEquals(listOf(Today, Yesterday, On(old)), groups.map { it.bucket })
        assertEquals(listOf(today.toString(), today.minusDays(1).toString(), old.toString()), groups.map { it.id })
        val items = groups[0].displayItems
        // Entries a and b (u1's works without comments) merge into one group, and c stands alone
        // because of its comment. Entries d and e (a composer and a performer) merge, and f, u2's
        // recording, forms its own group.
        assertEquals(
            listOf(FavoriteWorkGroup::class, Single::class, FavoriteArtistGroup::class, RecordingGroup::class),
            items.map { it::class },
        )
        assertEquals(listOf("a", "b"), items[0].getEntries().map { it.key })
        assertEquals(listOf("d", "e"), items[2].getEntries().map { it.key })
        // The repeated "a" is dropped, so the old day keeps only h.
        assertEquals(listOf("h"), groups[2].entries.map { it.key })
    }
}
