/*
 * Artwork URL with width and height, each optional and null by default.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CatalogSongArtwork(
    val url: String? = null,
    val width: Int? = null,
    val height: Int? = null,
)
