/*
 * Result carrying the id of a newly created library playlist. It subclasses CreatePlaylistResult
 * and prints as Created(...).
 */
package app.repository

data class CreatedResult(val libraryPlaylistId: String) : CreatePlaylistResult() {
    override fun toString() = "Created(libraryPlaylistId=$libraryPlaylistId)"
}
