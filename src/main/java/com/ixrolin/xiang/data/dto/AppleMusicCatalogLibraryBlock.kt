package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

/**
 * Holds library references; a missing data key gives an empty list.
 */
@JsonClass(generateAdapter = true)
data class AppleMusicCatalogLibraryBlock(
    val data: List<AppleMusicCatalogLibraryRef> = emptyList(),
)
