/*
 * Defines the cached work-detail record that the generated Moshi adapter reads and writes. Its
 * snake_case constructor properties match the JSON keys one to one.
 */
package com.ixrolin.xiang.core.cache

import com.ixrolin.xiang.data.dto.EventDto
import com.ixrolin.xiang.data.dto.PodcastEpisodeDto
import com.ixrolin.xiang.data.dto.RecordingCandidateDto
import com.ixrolin.xiang.data.dto.WorkInfoResponse
import com.squareup.moshi.JsonClass

/**
 * Moshi serialization models for the work detail cache.
 */
class WorkDetailCache {

    /**
     * Every field after work_mbid has a default, so JSON that lacks those keys still decodes. The
     * camelCase getters below have no backing fields and are never written by the adapter.
     */
    @JsonClass(generateAdapter = true)
    data class Entry(
        val schema_version: Int,
        val cached_at: Long,
        val work_mbid: String,
        val info: WorkInfoResponse? = null,
        val recordings: List<RecordingCandidateDto> = emptyList(),
        val events: List<EventDto> = emptyList(),
        val total_event_count: Int = 0,
        val program_note: String? = null,
        val podcast_episodes: List<PodcastEpisodeDto> = emptyList(),
    ) {
        val totalEventCount: Int get() = total_event_count
        val programNote: String? get() = program_note
        val podcastEpisodes: List<PodcastEpisodeDto> get() = podcast_episodes
    }
}
