/*
 * Holds one recently played entry, and every field is optional with a default of null when it is
 * absent.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecentlyPlayedItemDto(
    val work: WorkWithRecordingDto? = null,
    val played_at: String? = null,
    val album_art_url: String? = null,
)
