package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

/**
 * Both fields are optional and default to null.
 */
@JsonClass(generateAdapter = true)
data class AppleMusicPlaylistDescription(
    val standard: String? = null,
    val short: String? = null
)
