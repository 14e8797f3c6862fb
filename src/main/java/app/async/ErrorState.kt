/*
 * Playlist screen state carrying the message shown when loading fails.
 */
package app.async

data class ErrorState(val message: String) : PlaylistUiState() {
    override fun toString(): String = "Error(message=$message)"
}
