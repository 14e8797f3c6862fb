package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

/** Number of events matching a filter. */
@JsonClass(generateAdapter = true)
data class EventCountResponse(
    val count: Int,
)
