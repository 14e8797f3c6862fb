package app.async

/** State of the library albums screen: Loading, NotSignedIn (no Apple Music user token), [AlbumsReadyState] or [AlbumsErrorState]. */
sealed class AlbumsScreenState {
    object Loading : AlbumsScreenState() {
        override fun toString(): String = "Loading"
    }

    object NotSignedIn : AlbumsScreenState() {
        override fun toString(): String = "NotSignedIn"
    }
}
