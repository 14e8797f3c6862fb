package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

/**
 * Property names double as the JSON keys, so renaming one changes the wire format. entry_type and
 * timestamp have no default, so a payload that omits either fails to parse. When like_count,
 * like_top_avatars or viewer_liked is absent, it becomes 0, an empty list or false.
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
    val like_top_avatars: List<String> = emptyList(),
    val viewer_liked: Boolean = false,
)
