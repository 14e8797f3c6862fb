/*
 * Moshi-mapped value holding a single required visibility string field.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActivityVisibilityTierPatchDto(val visibility: String)
