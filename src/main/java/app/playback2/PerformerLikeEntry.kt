/*
 * Holds a performer's identifier, display name and liked flag.
 */
package app.playback2

data class PerformerLikeEntry(
    val mbid: String,
    val displayName: String,
    val isLiked: Boolean,
)
