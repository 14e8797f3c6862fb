/*
 * Library playlist record in which artwork, dateAdded, description and canEdit may be null.
 */
package app.explore

data class LibraryPlaylist(
    val libraryId: String,
    val name: String,
    val artworkUrl: String?,
    val dateAdded: String?,
    val description: String?,
    val canEdit: Boolean?,
)
