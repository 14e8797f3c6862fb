/*
 * Catalog album entry whose id and type are required, while href, attributes and relationships may
 * be missing.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppleMusicCatalogAlbumResource(
    val id: String,
    val type: String,
    val href: String? = null,
    val attributes: AppleMusicAlbumAttributes? = null,
    val relationships: AppleMusicCatalogAlbumRelationships? = null,
)
