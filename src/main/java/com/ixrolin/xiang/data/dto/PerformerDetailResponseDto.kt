/*
 * Groups a performer's profile with the lists and pages shown alongside it, keyed on the wire by
 * snake_case names. It exposes camelCase read-only aliases for the multi-word properties. A
 * response can't be built without a profile, since it is the only parameter without a default.
 * related_artists_total is carried separately from the list, so it can differ from
 * related_artists.size.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Aggregate response for a performer: profile, events, recordings,
 * fans, related artists and catalogue albums.  Everything except
 * [profile] defaults to empty when absent.
 */
@JsonClass(generateAdapter = true)
data class PerformerDetailResponseDto(
    val profile: PerformerProfileDto,
    @Json(name = "upcoming_events")
    val upcoming_events: List<PerformerUpcomingEventDto> = emptyList(),
    @Json(name = "top_recordings")
    val top_recordings: List<PerformerRecordingDto> = emptyList(),
    @Json(name = "all_recordings")
    val all_recordings: PerformerRecordingsPageDto = PerformerRecordingsPageDto(),
    @Json(name = "mutual_fans")
    val mutual_fans: List<ActorSummaryDto> = emptyList(),
    @Json(name = "related_artists")
    val related_artists: List<RelatedArtistChipDto> = emptyList(),
    @Json(name = "related_artists_total")
    val related_artists_total: Int = 0,
    val albums: List<PerformerCatalogueAlbumDto> = emptyList(),
) {
    /**
     * Each alias only returns its snake_case property, so both names always read the same value.
     */
    val upcomingEvents: List<PerformerUpcomingEventDto> get() = upcoming_events
    val topRecordings: List<PerformerRecordingDto> get() = top_recordings
    val allRecordings: PerformerRecordingsPageDto get() = all_recordings
    val mutualFans: List<ActorSummaryDto> get() = mutual_fans
    val relatedArtists: List<RelatedArtistChipDto> get() = related_artists
    val relatedArtistsTotal: Int get() = related_artists_total
}
