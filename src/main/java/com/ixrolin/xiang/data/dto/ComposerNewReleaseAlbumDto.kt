/*
 * Holds one album entry from a composer's new-release data, mapped from snake_case JSON keys. Only
 * the album id and storefront are required; the other fields default to null or to a zero track
 * count.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ComposerNewReleaseAlbumDto(
    @Json(name = "apple_music_album_id") val apple_music_album_id: String,
    val storefront: String,
    @Json(name = "album_name") val album_name: String? = null,
    @Json(name = "album_artist_name") val album_artist_name: String? = null,
    @Json(name = "artwork_url") val artwork_url: String? = null,
    @Json(name = "record_label") val record_label: String? = null,
    @Json(name = "release_date") val release_date: String? = null,
    @Json(name = "matching_track_count") val matching_track_count: Int = 0,
) {
    /**
     * These read-only camelCase views over the snake_case fields add no state and return whatever
     * the constructor received.
     */
    val appleMusicAlbumId: String get() = apple_music_album_id
    val albumName: String? get() = album_name
    val artworkUrl: String? get() = artwork_url
    val recordLabel: String? get() = record_label
    val releaseDate: String? get() = release_date
}
