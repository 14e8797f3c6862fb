/*
 * Pairs library playlist resources with an optional next string; both take their defaults when
 * absent.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LibraryPlaylistsResponse(
    val data: List<LibraryPlaylistResource> = emptyList(),
    val next: String? = null
)
