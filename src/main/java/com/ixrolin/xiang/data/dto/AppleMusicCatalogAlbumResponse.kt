/*
 * Holds catalog album resources; omitting data yields an empty list.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppleMusicCatalogAlbumResponse(
    val data: List<AppleMusicCatalogAlbumResource> = emptyList(),
)
