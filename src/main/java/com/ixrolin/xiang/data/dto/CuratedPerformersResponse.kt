/*
 * Wraps the list of curated performers found under "performers".
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CuratedPerformersResponse(
    val performers: List<CuratedPerformerDto>,
)
