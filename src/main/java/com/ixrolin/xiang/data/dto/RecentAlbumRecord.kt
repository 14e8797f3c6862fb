/*
 * Holds one recent-album entry under snake_case field names, and adds two camelCase getters that
 * return the same stored values.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

/** Single entry in the recent-albums list. */
@JsonClass(generateAdapter = true)
data class RecentAlbumRecord(
    val apple_music_album_id: String,
    val title: String,
    val artist: String?,
    val artwork_url: String?,
    val recorded_at: String,
) {
    val appleMusicAlbumId: String get() = apple_music_album_id
    val artworkUrl: String? get() = artwork_url
}
