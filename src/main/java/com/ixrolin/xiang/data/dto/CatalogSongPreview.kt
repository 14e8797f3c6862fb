/*
 * Carries one optional preview url, which is null when the JSON leaves it out.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CatalogSongPreview(
    val url: String? = null
)
