package app.async

/** State of the library playlist screen: Loading, [PlaylistReadyState] or [ErrorState] (its "Error"). */
sealed class PlaylistUiState {
    object Loading : PlaylistUiState() {
        override fun toString(): String = "Loading"
    }
}
