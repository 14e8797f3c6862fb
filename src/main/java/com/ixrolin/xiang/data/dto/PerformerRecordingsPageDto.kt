/*
 * One page of performer recordings plus a paging cursor; all four fields default, so an empty
 * object decodes to an empty page.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PerformerRecordingsPageDto(
  val items: List<PerformerRecordingDto> = emptyList(),
  @Json(name = "next_cursor") val next_cursor: String? = null,
  @Json(name = "has_more") val has_more: Boolean = false,
  @Json(name = "total_estimate") val total_estimate: Int? = null,
) {
    /**
     * Computed camelCase getters, not constructor parameters, so the adapter ignores them.
     */
    val nextCursor: String? get() = next_cursor
    val hasMore: Boolean get() = has_more
}
