/*
 * Outcome after creating the event playlist; usage is null when the usage increment request
 * failed.
 */
package wellanix

import com.ixrolin.xiang.data.dto.LibraryAdditionUsageResponse

internal data class CreatedResult(
    val playlistLibraryId: String,
    val usage: LibraryAdditionUsageResponse?,
) : AddOutcome() {
    override fun toString(): String = "Created(playlistLibraryId=$playlistLibraryId, usage=$usage)"
}
