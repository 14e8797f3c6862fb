/*
 * Holds search matches; Moshi converts it with a generated adapter.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WorkSearchResponse(
    val matches: List<SearchWorkDto>,
)
