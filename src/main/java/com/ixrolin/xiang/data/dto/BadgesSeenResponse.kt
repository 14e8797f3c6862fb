package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

/** How many badges were marked seen (JSON key marked_count). */
@JsonClass(generateAdapter = true)
data class BadgesSeenResponse(
    val markedCount: Int,
)
