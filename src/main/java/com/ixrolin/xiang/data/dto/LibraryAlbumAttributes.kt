package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

/**
 * Attribute block for a [LibraryAlbumResource]. Only [name] is
 * required; the other fields fall back to null or an empty list.
 */
@JsonClass(generateAdapter = true)
data class LibraryAlbumAttributes(
    val name: String,
    val artistName: String? = null,
    val artwork: AppleMusicArtwork? = null,
    val dateAdded: String? = null,
    val trackCount: Int? = null,
    val genreNames: List<String> = emptyList(),
    val playParams: LibraryPlayParams? = null,
)
