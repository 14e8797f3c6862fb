/*
 * Holds a song's catalog attributes as read from JSON; only name and artistName are required, and
 * every other field defaults to null when absent.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppleMusicCatalogSongAttributes(
    val name: String,
    val artistName: String,
    val albumName: String? = null,
    val artwork: AppleMusicArtwork? = null,
    val durationInMillis: Int? = null,
    val trackNumber: Int? = null,
    val discNumber: Int? = null,
    val composerName: String? = null,
    val workName: String? = null
)
