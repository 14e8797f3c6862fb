/*
 * A page of related-artist chips with a cursor; every field defaults, so absent keys yield an
 * empty page whose has_more is false.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PerformerRelatedArtistsPageDto(
  val items: List<RelatedArtistChipDto> = emptyList(),
  @Json(name = "next_cursor") val next_cursor: String? = null,
  @Json(name = "has_more") val has_more: Boolean = false,
) {
    val nextCursor: String? get() = next_cursor
    val hasMore: Boolean get() = has_more
}
