/*
 * A playlist resource with a required id and type and an optional href and attributes.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppleMusicPlaylistResource(
    val id: String,
    val type: String,
    val href: String? = null,
    val attributes: AppleMusicPlaylistAttributes? = null
)
