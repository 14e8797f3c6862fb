package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

/**
 * Single library album entry: `id` and `type` are required, while
 * `href`, `attributes` and `relationships` are optional.
 */
@JsonClass(generateAdapter = true)
data class LibraryAlbumResource(
    val id: String,
    val type: String,
    val href: String? = null,
    val attributes: LibraryAlbumAttributes? = null,
    val relationships: LibraryAlbumRelationships? = null,
)
