package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

/**
 * Library addition usage. [period_resets_at] may be null, so the
 * client must treat a null value as absent rather than as an error.
 */
@JsonClass(generateAdapter = true)
data class LibraryAdditionUsageResponse(
    val used: Int,
    val limit: Int,
    val period_resets_at: String?,
)
