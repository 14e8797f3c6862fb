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
)
