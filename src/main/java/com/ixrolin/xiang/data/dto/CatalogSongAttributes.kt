/*
 * Holds the name, credits, duration, preview list and artwork of a catalog song. Every property
 * has a default, so an empty JSON object yields nulls and an empty preview list.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CatalogSongAttributes(
    val name: String? = null,
    val artistName: String? = null,
    val albumName: String? = null,
    val composerName: String? = null,
    val durationInMillis: Long? = null,
    val previews: List<CatalogSongPreview> = emptyList(),
    val artwork: CatalogSongArtwork? = null
)
