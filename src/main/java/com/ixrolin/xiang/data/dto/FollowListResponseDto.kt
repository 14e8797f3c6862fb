/*
 * Parsed follow list: the entries plus a separately reported total_count, read as totalCount.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FollowListResponseDto(
    val entries: List<FollowListEntryDto>,
    val total_count: Int,
) {
    val totalCount: Int get() = total_count
}
