package app.async

/**
 * State of the library screen: Loading, NotConnected (no Apple Music user token), [ReadyState]
 * or [ErrorState2] (its "Error").
 */
sealed class LibraryUiState {
    object Loading : LibraryUiState() {
        override fun toString(): String = "Loading"
    }

    object NotConnected : LibraryUiState() {
        override fun toString(): String = "NotConnected"
    }
}
