/*
 * Holds a list of album resources and an optional next string, both defaulted.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LibraryAlbumsResponse (
    val data : List<LibraryAlbumResource> = emptyList(),
    val next : String? = null
)
