/*
 * Response wrapping curated program columns; columns defaults to an empty list when absent.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CuratedProgramsListResponse(
    val columns: List<CuratedProgramsColumnDto> = emptyList(),
)
