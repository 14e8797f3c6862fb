package app.timeline

/**
 * A discover-list item with a stable list key (podcast episodes, playlists).
 */
interface ConstraintsListener {
    val key: String
}
