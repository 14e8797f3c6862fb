/*
 * Wraps album resources under a data key, defaulting to an empty list.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppleMusicAlbumsBlock(
    val data: List<AppleMusicAlbumResource> = emptyList()
)
