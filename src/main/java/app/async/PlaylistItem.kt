/*
 * Adapts a library playlist to the shared list-item shape, showing its description, or empty text,
 * as the subtitle.
 */
package app.async

import app.explore.LibraryPlaylist

data class PlaylistItem(val value: LibraryPlaylist) : LibraryItem() {
    override val artworkUrl: String? get() = value.artworkUrl
    override val title: String get() = value.name
    override val subtitle: String get() = value.description.orEmpty()

    override fun toString(): String = "Playlist(value=$value)"
}
