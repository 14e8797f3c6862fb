/*
 * Holds a response body whose only field maps string keys to integer counts.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WorkEventCountsResponse(
    val counts: Map<String, Int>,
)
