/*
 * Holds one recording for a work card, with snake_case properties that match the JSON keys, each
 * with a default.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SingleWorkRecordingDto(
    val track_ids: List<String> = emptyList(),
    val artwork_url: String? = null,
    val album_name: String? = null,
    val performer_name: String? = null,
    val recording_id: String? = null,
    val apple_music_album_id: String? = null,
) {
    /**
     * camelCase read-only aliases of the properties above. Being outside the constructor, they
     * play no part in equals or copy.
     */
    val trackIds: List<String> get() = track_ids
    val artworkUrl: String? get() = artwork_url
    val albumName: String? get() = album_name
    val performerName: String? get() = performer_name
    val recordingId: String? get() = recording_id
    val appleMusicAlbumId: String? get() = apple_music_album_id
}
