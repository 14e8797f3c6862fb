/*
 * Request body carrying an attendance status and an optional public flag.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventAttendanceRequest(
    val status: String,
    val is_public: Boolean? = null,
)
