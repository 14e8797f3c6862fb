/*
 * A PlaybackResult that holds a failure reason and prints it in toString.
 */
package app.music.playback

internal data class FailedResult(val reason: String) : PlaybackResult() {
    override fun toString(): String = "Failed(reason=$reason)"
}
