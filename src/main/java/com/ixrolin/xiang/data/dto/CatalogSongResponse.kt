/*
 * Wraps the list of song resources in a response, defaulting to an empty list when no data is
 * given.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CatalogSongResponse(
    val data: List<CatalogSongResource> = emptyList()
)
