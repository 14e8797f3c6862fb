/*
 * Library album record in which catalogId, artistName, artworkUrl, dateAdded and trackCount may
 * each be null.
 */
package app.explore

data class LibraryAlbum(
    val libraryId: String,
    val catalogId: String?,
    val name: String,
    val artistName: String?,
    val artworkUrl: String?,
    val dateAdded: String?,
    val trackCount: Int?,
    val genreNames: List<String>,
)
