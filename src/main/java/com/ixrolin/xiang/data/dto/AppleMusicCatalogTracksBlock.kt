/*
 * Wraps a list of song resources, empty when none are given.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppleMusicCatalogTracksBlock(
    val data: List<AppleMusicCatalogSongResource> = emptyList()
)
