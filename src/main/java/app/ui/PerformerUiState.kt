/*
 * Immutable state for a performer detail screen, keyed by mbid. It holds the profile load status,
 * upcoming events, top and paged recordings with a cursor, more flag and total, plus mutual fans,
 * related artists and the favorite toggle flags.
 */
package app.ui

import com.ixrolin.xiang.data.dto.PerformerProfileDto
import com.ixrolin.xiang.data.dto.ActorSummaryDto
import com.ixrolin.xiang.data.dto.PerformerRecordingDto as CatalogueRecording
import com.ixrolin.xiang.data.dto.PerformerUpcomingEventDto as ClassicalEvent
import com.ixrolin.xiang.data.dto.RelatedArtistChipDto as RelatedArtistDto

data class PerformerUiState(
    val mbid: String,
    val isProfileLoading: Boolean = true,
    val profileError: String? = null,
    val profile: PerformerProfileDto? = null,
    val upcomingEvents: List<ClassicalEvent> = emptyList(),
    val topRecordings: List<CatalogueRecording> = emptyList(),
    val allRecordings: List<CatalogueRecording> = emptyList(),
    val allRecordingsCursor: String? = null,
    val allRecordingsHasMore: Boolean = false,
    val allRecordingsTotal: Int? = null,
    val isLoadingMoreRecordings: Boolean = false,
    val hasCatalogueAlbums: Boolean = false,
    val mutualFans: List<ActorSummaryDto> = emptyList(),
    val relatedArtists: List<RelatedArtistDto> = emptyList(),
    val relatedArtistsTotal: Int = 0,
    val isFavorited: Boolean = false,
    val isLikeToggleInFlight: Boolean = false,
    val likeRecordId: String? = null,
) {
    /**
     * True only for a loaded profile that is a composer and not a performer; isComposer true with
     * isPerformer true gives false.
     */
    val isProfileAvailable: Boolean
        get() = profile != null && profile.isComposer && !profile.isPerformer
}
