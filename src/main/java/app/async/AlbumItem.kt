/*
 * Adapts a library album to the shared list-item shape, using an empty subtitle when the artist
 * name is missing.
 */
package app.async

import app.explore.LibraryAlbum

data class AlbumItem(val value: LibraryAlbum) : LibraryItem() {
    override val artworkUrl: String? get() = value.artworkUrl
    override val title: String get() = value.name
    override val subtitle: String get() = value.artistName.orEmpty()

    override fun toString(): String = "Album(value=$value)"
}
