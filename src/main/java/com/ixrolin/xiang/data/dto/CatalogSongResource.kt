/*
 * Identifies one catalog song by a required id and may carry its attributes, which default to
 * null.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CatalogSongResource(
    val id: String,
    val attributes: CatalogSongAttributes? = null
)
