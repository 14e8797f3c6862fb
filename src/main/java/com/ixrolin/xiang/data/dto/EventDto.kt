/*
 * Models one event record decoded from JSON by Moshi, adding read-only camelCase aliases over the
 * snake_case fields and helpers that copy the event with a different user attendance.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

/**
 * Moshi's generated adapter maps each snake_case constructor name directly to a JSON key; a
 * non-null field with no default, such as status or created_at, must be present and non-null or
 * decoding fails, while fields defaulting to null may be absent.
 */
@JsonClass(generateAdapter = true)
data class EventDto(
    val id: String,
    val venue_id: Int?,
    val venue: VenueDto?,
    val title_zh: String?,
    val title_en: String?,
    val display_title: String?,
    val display_title_en: String? = null,
    val display_title_localized: Map<String, String>? = null,
    val series: String?,
    val series_en: String? = null,
    val description_zh: String?,
    val description_en: String?,
    val is_active: Boolean,
    val status: String,
    val event_date: String?,
    val end_date: String?,
    val timezone: String? = null,
    val ticket_url: String?,
    val source_url: String?,
    val image_url: String?,
    val works: List<EventWorkDto>? = null,
    val performers: List<EventPerformerDto>? = null,
    val user_attendance: EventAttendanceDto?,
    val highlight_summary: String?,
    val tags: List<String>?,
    val tag_count: Int?,
    val program_note: Map<String, Any?>?,
    val has_any_work_program_note: Boolean? = null,
    val temp_venue_name: String?,
    val has_podcast_episodes: Boolean?,
    val is_promoting: Boolean,
    val is_promoting_effective: Boolean,
    val created_at: String,
    val updated_at: String,
) {
    /**
     * These getters have no backing field, so they stay out of the JSON and always reflect the
     * current snake_case values, copies included.
     */
    val eventId: String get() = id
    val titleZh: String? get() = title_zh
    val titleEn: String? get() = title_en
    val displayTitle: String? get() = display_title
    val isActive: Boolean get() = is_active
    val eventDate: String? get() = event_date
    val endDate: String? get() = end_date
    val imageUrl: String? get() = image_url
    val userAttendance: EventAttendanceDto? get() = user_attendance
    /**
     * Values come from Moshi's untyped decoding: nested maps, lists, strings, booleans and numbers
     * as Double.
     */
    val programNote: Map<String, Any?>? get() = program_note
    val tempVenueName: String? get() = temp_venue_name
    val hasPodcastEpisodes: Boolean? get() = has_podcast_episodes
    val isPromotingEffective: Boolean get() = is_promoting_effective
    val createdAt: String get() = created_at
    /** Returns a copy of this event with the given attendance. */
    fun withUserAttendance(attendance: EventAttendanceDto?): EventDto =
        copy(user_attendance = attendance)
    /** The "my events" list's name for [withUserAttendance]. */
    fun withAttendance(attendance: EventAttendanceDto?): EventDto = withUserAttendance(attendance)
}
