package podcast

/** State of the podcast player held by [app.playback.PlaybackHolder]; the mini player hides in Idle and Stopped. */
sealed interface PodcastPlaybackState

object PodcastIdle : PodcastPlaybackState {
    override fun toString(): String = "Idle"
}

object PodcastStopped : PodcastPlaybackState {
    override fun toString(): String = "Stopped"
}
