/*
 * Describes one library track. Every field has a default, and only name and genreNames are
 * non-null, so absent keys leave the other fields null.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LibraryTrackAttributes(
    val name: String = "",
    val artistName: String? = null,
    val albumName: String? = null,
    val artwork: AppleMusicArtwork? = null,
    val durationInMillis: Long? = null,
    val trackNumber: Int? = null,
    val discNumber: Int? = null,
    val genreNames: List<String> = emptyList(),
    val contentRating: String? = null,
    val playParams: LibraryPlayParams? = null,
    val releaseDate: String? = null
)
