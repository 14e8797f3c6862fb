/*
 * Carries one album's catalog fields, its ordered track list and its library membership, as filled
 * in by AlbumDetailRepository.fetchAlbumDetail.
 */
package app.repository

data class AlbumDetail(
    val catalogId: String,
    val storefront: String,
    val title: String,
    val artistName: String?,
    val artworkUrl: String?,
    val artworkUrlSmall: String?,
    val releaseDate: String?,
    val recordLabel: String?,
    val genreNames: List<String>,
    val tracks: List<AlbumDetailTrack>,
    val libraryAlbumId: String?,
    val inLibrary: Boolean,
)
