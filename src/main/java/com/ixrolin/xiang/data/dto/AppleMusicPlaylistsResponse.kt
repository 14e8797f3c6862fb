/*
 * A top-level response holding playlist resources; data defaults to an empty list.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppleMusicPlaylistsResponse(
    val data: List<AppleMusicPlaylistResource> = emptyList()
)
