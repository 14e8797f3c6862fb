/*
 * Request body naming a work and a track by identifier, with both keys required and mapped to
 * snake_case names.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LibraryAdditionIncrementRequest(
    @param:Json(name = "work_mbid")
    val workMbid: String,
    @param:Json(name = "apple_music_track_id")
    val appleMusicTrackId: String,
) {
    override fun toString(): String =
        "LibraryAdditionIncrementRequest(work_mbid=" + workMbid +
            ", apple_music_track_id=" + appleMusicTrackId + ")"
}
