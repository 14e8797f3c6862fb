/*
 * Feed page payload with entries and an optional next_cursor, which nextCursor exposes in
 * camelCase.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeedResponseDto(
    val entries: List<FeedEntryDto>,
    val next_cursor: String? = null,
) {
    val nextCursor: String? get() = next_cursor
}
