/*
 * JSON model for a library playlist's attributes, where only name is required.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LibraryPlaylistAttributes(
    val name: String,
    val artwork: AppleMusicArtwork? = null,
    val canEdit: Boolean? = null,
    val dateAdded: String? = null,
    val description: LibraryPlaylistDescription? = null,
)
