/*
 * Moshi-mapped value with a single required status string field.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActivityLikeActionResponseDto(val status: String)
