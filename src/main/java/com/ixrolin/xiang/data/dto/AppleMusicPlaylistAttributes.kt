/*
 * Holds a playlist's attributes: a required name plus optional curator, artwork, link, type and
 * description, all defaulting to null.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppleMusicPlaylistAttributes(
    val name: String,
    val curatorName: String? = null,
    val artwork: AppleMusicArtwork? = null,
    val url: String? = null,
    val playlistType: String? = null,
    val description: AppleMusicPlaylistDescription? = null
)
