/*
 * Holds one track of an album's detail listing; every field except the id and the title may be
 * null.
 */
package app.repository

data class AlbumDetailTrack(
    val id: String,
    val title: String,
    val artistName: String?,
    val composerName: String?,
    val workName: String?,
    val durationMs: Long?,
    val trackNumber: Int?,
    val discNumber: Int?,
)
