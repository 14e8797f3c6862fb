/*
 * Result with a required available flag and a reason that may be null.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HandleCheckResponse(
    val available: Boolean,
    val reason: String?,
)
