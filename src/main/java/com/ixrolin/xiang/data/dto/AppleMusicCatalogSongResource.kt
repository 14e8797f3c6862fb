/*
 * A catalog song entry: id and type are required, href and attributes optional.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppleMusicCatalogSongResource(
    val id: String,
    val type: String,
    val href: String? = null,
    val attributes: AppleMusicCatalogSongAttributes? = null
)
