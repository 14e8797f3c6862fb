/*
 * Holds a list of track resources and an optional next string, both with defaults.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LibraryTracksResponse(
    val data: List<LibraryTrackResource> = emptyList(),
    val next: String? = null
)
