package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

/**
 * One library reference: a required id plus optional type and href, both defaulting to null.
 */
@JsonClass(generateAdapter = true)
data class AppleMusicCatalogLibraryRef(
    val id: String,
    val type: String? = null,
    val href: String? = null,
)
