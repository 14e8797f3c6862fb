/*
 * Holds optional song, artist, album and artwork URL values.
 */
package app.playback2

data class InitialContext(
    val songTitle: String?,
    val artistName: String?,
    val albumTitle: String?,
    val artworkUrl: String?
)
