package app.async

import app.explore.LibraryEntry
import java.util.Locale

/**
 * Kinds 0 and 1 expect LibraryEntry values and any other kind expects LibraryItem; any other type
 * throws ClassCastException.
 */
class SortComparator(@JvmField val kind: Int) : Comparator<Any?> {

    /**
     * Locale.ROOT keeps the lowercasing the same whatever the device locale is.
     */
    override fun compare(a: Any?, b: Any?): Int = when (kind) {
        // ascending by title, ignoring case
        0 -> compareValues(
            (a as LibraryEntry).title.lowercase(Locale.ROOT),
            (b as LibraryEntry).title.lowercase(Locale.ROOT),
        )

        // ascending by subtitle, ignoring case; a missing one counts as empty
        1 -> compareValues(
            ((a as LibraryEntry).subtitle ?: "").lowercase(Locale.ROOT),
            ((b as LibraryEntry).subtitle ?: "").lowercase(Locale.ROOT),
        )

        // descending by sort key; a missing one counts as empty
        else -> {
            val second = b as LibraryItem
            val bName = (when (second) {
                is AlbumItem -> second.album.sortKey
                is PlaylistItem -> second.playlist.sortKey
            } ?: "")

            val first = a as LibraryItem
            val aName = (when (first) {
                is AlbumItem -> first.album.sortKey
                is PlaylistItem -> first.playlist.sortKey
            } ?: "")

            // Passing b before a reverses the order. A null sort key and an empty one compare
            // equal.
            compareValues(bName, aName)
        }
    }
}
