package app.cards

import app.explore.PodcastPlaylist

/** A card of Discover's podcast carousel (written from HomeViewModel.buildCards). */
sealed interface DiscoverCarouselCard {
    data class Playlist(val playlist: PodcastPlaylist) : DiscoverCarouselCard

    data class Episode(
        val title: String,
        val deepLinkUrl: String?,
        val appleUrl: String?,
        val podcastTitle: String,
    ) : DiscoverCarouselCard
}
