package wellanix

/**
 * Result of [LibraryAdditionUseCase.addToWellaNix] (adding an event programme as a library playlist).
 */
internal sealed class AddOutcome

/** The usage quota could not be read, so no playlist was created. */
internal object UsageUnavailableResult : AddOutcome() {
    override fun toString(): String = "UsageUnavailable"
}

/** The library did not create the playlist (request cancelled). */
internal object UnavailableResult : AddOutcome() {
    override fun toString(): String = "Unavailable"
}
