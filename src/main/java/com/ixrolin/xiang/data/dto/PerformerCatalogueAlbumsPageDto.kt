/*
 * Holds one page of catalogue albums plus paging fields; every property has a default, so an empty
 * object decodes to no items, a null cursor, has_more false and a null estimate.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PerformerCatalogueAlbumsPageDto(
    val items: List<PerformerCatalogueAlbumDto> = emptyList(),
    @Json(name = "next_cursor") val next_cursor: String? = null,
    @Json(name = "has_more") val has_more: Boolean = false,
    @Json(name = "total_estimate") val total_estimate: Int? = null,
) {
    val nextCursor: String? get() = next_cursor
    val hasMore: Boolean get() = has_more
}
