package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

/**
 * Relationships block for a [LibraryAlbumResource]. The [catalog]
 * relationship may be absent, so it is nullable.
 */
@JsonClass(generateAdapter = true)
data class LibraryAlbumRelationships(
    val catalog: LibraryCatalogLink? = null,
)
