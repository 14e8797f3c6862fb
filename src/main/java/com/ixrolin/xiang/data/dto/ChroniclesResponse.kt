package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

/**
 * Chronicles response wrapper.
 *
 * JSON shape:
 * { "chronicles": [...] }
 */
@JsonClass(generateAdapter = true)
data class ChroniclesResponse(
    val chronicles: List<ChronicleDto>
)
