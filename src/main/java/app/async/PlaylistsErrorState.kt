/*
 * Playlists screen error state, which prints as Error(message=...), like the albums variant.
 */
package app.async

data class PlaylistsErrorState(
    val message: String,
) : PlaylistsUiState() {

    override fun toString(): String = "Error(message=$message)"
}
