/*
 * Holds block list entries plus a separately supplied total_count, also exposed as totalCount.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BlockListResponseDto(
    val entries: List<BlockListEntryDto>,
    val total_count: Int,
) {
    val totalCount: Int get() = total_count
}
