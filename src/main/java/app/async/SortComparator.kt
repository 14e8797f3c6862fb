package app.async

import java.util.Locale

/**
 * Every kind expects LibraryItem values (the library's album and playlist cards); any other type
 * throws ClassCastException.
 */
class SortComparator(@JvmField val kind: Int) : Comparator<Any?> {

    /**
     * Locale.ROOT keeps the lowercasing the same whatever the device locale is.
     */
    override fun compare(a: Any?, b: Any?): Int = when (kind) {
        // ascending by title, ignoring case
        0 -> compareValues(
            (a as LibraryItem).title.lowercase(Locale.ROOT),
            (b as LibraryItem).title.lowercase(Locale.ROOT),
        )

        // ascending by subtitle, ignoring case; a missing one counts as empty
        1 -> compareValues(
            ((a as LibraryItem).subtitle ?: "").lowercase(Locale.ROOT),
            ((b as LibraryItem).subtitle ?: "").lowercase(Locale.ROOT),
        )

        // descending by date added (newest first); a missing one counts as empty
        else -> {
            val second = b as LibraryItem
            val bDate = (when (second) {
                is AlbumItem -> second.value.dateAdded
                is PlaylistItem -> second.value.dateAdded
            } ?: "")

            val first = a as LibraryItem
            val aDate = (when (first) {
                is AlbumItem -> first.value.dateAdded
                is PlaylistItem -> first.value.dateAdded
            } ?: "")

            // Passing b before a reverses the order. A null date and an empty one compare
            // equal.
            compareValues(bDate, aDate)
        }
    }
}
