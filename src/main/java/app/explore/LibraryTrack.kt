/*
 * Holds one library track's metadata; only libraryId, title and isExplicit are required, and every
 * other field may be null.
 */
package app.explore

data class LibraryTrack(
    val libraryId: String,
    val catalogId: String?,
    val title: String,
    val artistName: String?,
    val albumName: String?,
    val artworkUrl: String?,
    val durationMs: Long?,
    val trackNumber: Int?,
    val discNumber: Int?,
    val isExplicit: Boolean,
    val releaseDate: String?,
)
