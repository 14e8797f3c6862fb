package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

/**
 * track_ids defaults to empty; an explicit JSON null is rejected, not defaulted.
 */
@JsonClass(generateAdapter = true)
data class SingleWorkRecordingDto(
    val track_ids: List<String> = emptyList(),
    val artwork_url: String? = null,
    val album_name: String? = null,
    val performer_name: String? = null,
    val recording_id: String? = null,
    val apple_music_album_id: String? = null,
)
