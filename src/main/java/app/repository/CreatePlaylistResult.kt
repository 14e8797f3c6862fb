package app.repository

/**
 * Result of [LibraryRepository.createPlaylist]; the success case is [CreatedResult].
 */
sealed class CreatePlaylistResult

/** The request was cancelled before it finished. */
object NoCreation : CreatePlaylistResult() {
    override fun toString() = "Cancelled"
}

/**
 * toString prints Failed(code=..., cause=...). Either field may be null.
 */
data class CreationFailed(val code: Int?, val cause: Throwable?) : CreatePlaylistResult() {
    override fun toString() = "Failed(code=$code, cause=$cause)"
}
