/*
 * Album record with title, artist, optional artwork and store links, and genres.
 */
package app.explore

data class AlbumResult(
    val id: String,
    val title: String,
    val artistName: String,
    val artworkUrl: String?,
    val appleMusicUrl: String?,
    val genreNames: List<String>,
)
