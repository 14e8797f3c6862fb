package app.async

/** State of the library playlists screen: Loading, NotSignedIn (no Apple Music user token), [PlaylistsReadyState] or [PlaylistsErrorState]. */
sealed class PlaylistsUiState {
    object Loading : PlaylistsUiState() {
        override fun toString(): String = "Loading"
    }

    object NotSignedIn : PlaylistsUiState() {
        override fun toString(): String = "NotSignedIn"
    }
}
