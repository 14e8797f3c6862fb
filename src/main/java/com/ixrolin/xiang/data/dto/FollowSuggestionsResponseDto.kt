/*
 * JSON shape with one required entries array of follow suggestions.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FollowSuggestionsResponseDto(
    val entries: List<FollowSuggestionEntryDto>,
)
