/*
 * Playback error state that carries a message and an optional track.
 */
package app.music.playback

data class ErrorState(
    val track: MusicTrack?,
    val message: String,
) : PlaybackState() {
    /**
     * A null track adds 0 to the hash.
     */
    override fun hashCode(): Int {
        return message.hashCode() * 31 + (track?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "Error(message=$message, track=$track)"
    }
}
