/*
 * Wraps the single required results object of an Apple Music search.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppleMusicSearchResponse(val results: AppleMusicSearchResults)
