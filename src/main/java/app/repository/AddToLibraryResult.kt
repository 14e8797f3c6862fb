package app.repository

/**
 * Result of [LibraryRepository.addToLibrary]; the use cases switch over it exhaustively.
 * The failure case is [FailedOperation].
 */
sealed class AddToLibraryResult

object AddSucceeded : AddToLibraryResult() {
    override fun toString() = "Added"
}

/** The item was already in the library, so nothing was added. */
object AlreadyInLibrary : AddToLibraryResult() {
    override fun toString() = "AlreadyInLibrary"
}

/** The request was cancelled before it finished. */
object AddPending : AddToLibraryResult() {
    override fun toString() = "Cancelled"
}
