/*
 * Top-level album list reply, where an absent data key yields an empty list.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppleMusicAlbumsResponse(
    val data: List<AppleMusicAlbumResource> = emptyList(),
)
