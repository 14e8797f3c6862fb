/*
 * Playback state marking that a given track is buffering.
 */
package app.music.playback

data class BufferingState(val track: MusicTrack) : PlaybackState() {
    override fun toString(): String {
        return "Buffering(track=$track)"
    }
}
