/*
 * An album entry with required id and type plus optional href and attributes.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppleMusicAlbumResource(
    val id: String,
    val type: String,
    val href: String? = null,
    val attributes: AppleMusicAlbumAttributes? = null
)
