/*
 * Holds the work suggestions list, converted by a generated Moshi adapter.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WorkSuggestionsResponse(
    val works: List<WorkSuggestionDto>,
)
