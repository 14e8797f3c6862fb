/*
 * Page of liker summaries plus an optional cursor, also readable as nextCursor.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActivityLikersResponseDto(
    val likers: List<LikerSummaryDto>,
    val next_cursor: String? = null,
) {
    val nextCursor: String? get() = next_cursor
}
