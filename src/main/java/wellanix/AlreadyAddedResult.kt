/*
 * Outcome when the event's stored playlist still exists in the library.
 */
package wellanix

internal data class AlreadyAddedResult(
    val playlistLibraryId: String,
) : AddOutcome() {
    override fun toString(): String = "AlreadyAdded(playlistLibraryId=$playlistLibraryId)"
}
