/*
 * Holds a duration_group label and its program cards, which default to empty.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CuratedProgramsColumnDto(
    val duration_group: String,
    val cards: List<CuratedProgramCardDto> = emptyList(),
)
