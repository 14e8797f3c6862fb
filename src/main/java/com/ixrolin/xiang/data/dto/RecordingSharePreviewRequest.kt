/*
 * Wraps one required url string, which a generated Moshi adapter reads and writes as JSON.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecordingSharePreviewRequest(
    val url: String,
)
