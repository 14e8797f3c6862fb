/*
 * Holds the attributes of an album resource; only name and artistName are required, and every
 * other field has a default.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppleMusicAlbumAttributes(
    val name: String,
    val artistName: String,
    val artwork: AppleMusicArtwork? = null,
    val genreNames: List<String> = emptyList(),
    val url: String? = null,
    val releaseDate: String? = null,
    val recordLabel: String? = null,
    val upc: String? = null
)
