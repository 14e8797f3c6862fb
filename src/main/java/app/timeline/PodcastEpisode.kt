/*
 * Podcast episode with optional links whose key is built from the title alone.
 */
package app.timeline

data class PodcastEpisode(
    val title: String,
    val deepLinkUrl: String?,
    val applePodcastsUrl: String?,
    val channelName: String
) : ConstraintsListener {
    override val key: String
        get() = "podcast-$title"
}
