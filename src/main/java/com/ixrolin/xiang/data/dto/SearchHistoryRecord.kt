/*
 * Holds one past search query and when it was recorded, both as strings.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class SearchHistoryRecord(
    val query: String,
    val recorded_at: String,
)
