/*
 * Four singleton outcomes for adding one catalogue item to the library, each with a toString that
 * returns a fixed short name instead of the default class-and-hash text.
 */
package wellanix

/**
 * Result of [LibraryAdditionUseCase.addTrack] (adding one catalogue item to the library).
 */
internal sealed class TrackAddOutcome

internal object LibraryAddAdded : TrackAddOutcome() {
    override fun toString(): String = "Added"
}

internal object LibraryAddInProgress : TrackAddOutcome() {
    override fun toString(): String = "InProgress"
}

internal object LibraryAddExisting : TrackAddOutcome() {
    override fun toString(): String = "Existing"
}

internal object LibraryAddUnknown : TrackAddOutcome() {
    override fun toString(): String = "Unknown"
}
