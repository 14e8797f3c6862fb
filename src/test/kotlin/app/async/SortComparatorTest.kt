/*
 * Checks that SortComparator(2) orders albums and playlists together by their date strings, newest
 * first, with an item that has no date last.
 */
package app.async

import app.explore.LibraryAlbum
import app.explore.LibraryPlaylist
import org.junit.Assert.assertEquals
import org.junit.Test

class SortComparatorTest {
    @Test
    fun recentlyAddedMixesAlbumsAndPlaylistsNewestFirstWithUndatedLast() {
        val old = AlbumItem(LibraryAlbum("a1", null, "Old", null, null, "2023-01-01", null, emptyList()))
        val undated = AlbumItem(LibraryAlbum("a2", null, "Undated", null, null, null, null, emptyList()))
        val newest = PlaylistItem(LibraryPlaylist("p1", "New", null, "2024-06-01", null, null))
        // Expected order: the 2024-06-01 playlist, then the 2023-01-01 album, then the album whose
        // date is null.
        val sorted = listOf<LibraryItem>(old, undated, newest).sortedWith(SortComparator(2))
        assertEquals(listOf("New", "Old", "Undated"), sorted.map { it.title })
    }
}
