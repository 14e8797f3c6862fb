/*
 * Holds one activity-feed entry as read from JSON, with constructor parameters named exactly like
 * the snake_case keys so that each key maps to the parameter of the same name. Only entry_type and
 * timestamp lack a default, so every other field is optional. The camelCase properties in the body
 * forward to those fields for Kotlin callers.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

/**
 * Moshi builds this class's adapter from the constructor, so renaming a parameter renames its JSON
 * key. Because entry_type and timestamp are non-null and have no default, JSON missing either of
 * them cannot be decoded.
 */
@JsonClass(generateAdapter = true)
data class FeedEntryDto(
    val activity_id: String? = null,
    val entry_type: String,
    val timestamp: String,
    val actor: ActorSummaryDto? = null,
    val is_visible_to_followers: Boolean? = null,
    // event
    val event_id: String? = null,
    val event_title: String? = null,
    val event_title_en: String? = null,
    val event_date: String? = null,
    val venue_name: String? = null,
    val venue_name_en: String? = null,
    val star_rating: Int? = null,
    val city_name: String? = null,
    val city_name_en: String? = null,
    val comment: String? = null,
    val comment_visibility: String? = null,
    val activity_visibility: String? = null,
    // work / composer
    val work_name_zh: String? = null,
    val work_name_en: String? = null,
    val work_title_abbr: String? = null,
    val work_title_abbr_en: String? = null,
    val composer_name_zh: String? = null,
    val composer_name_en: String? = null,
    val canonical_work_mbid: String? = null,
    val composer_id: String? = null,
    // performer
    val performer_name_zh: String? = null,
    val performer_name_en: String? = null,
    val performer_mbid: String? = null,
    val performer_is_star: Boolean? = null,
    val performer_is_composer: Boolean? = null,
    // recording
    val recording_id: String? = null,
    val recording_work_name: String? = null,
    val recording_artist_name: String? = null,
    val recording_artwork_url: String? = null,
    val recording_album_name: String? = null,
    val recording_apple_music_track_id: String? = null,
    val recording_apple_music_track_ids: List<String>? = null,
    val recording_available_in_viewer_storefront: Boolean? = null,
    // medal
    val badge_type: String? = null,
    val display: com.ixrolin.xiang.data.dto.MedalDisplayDto? = null,
    // social
    val like_count: Int = 0,
    val like_top_avatars: List<ActorSummaryDto> = emptyList(),
    val viewer_liked: Boolean = false,
) {
    // These read-only properties have no backing fields and sit outside the constructor, so they
    // add no state and play no part in equals, hashCode, copy or the component functions.
    // timestamp, actor, comment and display have no camelCase counterpart and are reached by their
    // own names.
    val activityId: String? get() = activity_id
    // Non-null because entry_type is non-null, while most forwards here keep the nullable type of
    // their field.
    val entryType: String get() = entry_type
    val isVisibleToFollowers: Boolean? get() = is_visible_to_followers
    val eventId: String? get() = event_id
    val eventTitle: String? get() = event_title
    val eventTitleEn: String? get() = event_title_en
    val eventDate: String? get() = event_date
    val venueName: String? get() = venue_name
    val venueNameEn: String? get() = venue_name_en
    val starRating: Int? get() = star_rating
    val cityName: String? get() = city_name
    val cityNameEn: String? get() = city_name_en
    val commentVisibility: String? get() = comment_visibility
    val activityVisibility: String? get() = activity_visibility
    val workNameZh: String? get() = work_name_zh
    val workNameEn: String? get() = work_name_en
    val workTitleAbbr: String? get() = work_title_abbr
    val workTitleAbbrEn: String? get() = work_title_abbr_en
    val composerNameZh: String? get() = composer_name_zh
    val composerNameEn: String? get() = composer_name_en
    val canonicalWorkMbid: String? get() = canonical_work_mbid
    val composerId: String? get() = composer_id
    val performerNameZh: String? get() = performer_name_zh
    val performerNameEn: String? get() = performer_name_en
    val performerMbid: String? get() = performer_mbid
    val performerIsStar: Boolean? get() = performer_is_star
    val performerIsComposer: Boolean? get() = performer_is_composer
    val recordingId: String? get() = recording_id
    val recordingWorkName: String? get() = recording_work_name
    val recordingArtistName: String? get() = recording_artist_name
    val recordingArtworkUrl: String? get() = recording_artwork_url
    val recordingAlbumName: String? get() = recording_album_name
    val recordingAppleMusicTrackId: String? get() = recording_apple_music_track_id
    // Both the single track id and the list are passed through as received, and nothing here
    // reconciles them when both are set.
    val recordingAppleMusicTrackIds: List<String>? get() = recording_apple_music_track_ids
    val recordingAvailableInViewerStorefront: Boolean? get() = recording_available_in_viewer_storefront
    val badgeType: String? get() = badge_type
    // These three stay non-null. A missing key yields 0, an empty list or false from the
    // constructor defaults, while Moshi rejects an explicit JSON null for these non-null types.
    val likeCount: Int get() = like_count
    val likeTopAvatars: List<ActorSummaryDto> get() = like_top_avatars
    val viewerLiked: Boolean get() = viewer_liked
}
