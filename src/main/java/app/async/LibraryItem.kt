package app.async

/** One card of the library screen: an [AlbumItem] or a [PlaylistItem]. */
sealed class LibraryItem {
    abstract val artworkUrl: String?
    abstract val title: String
    abstract val subtitle: String
}
