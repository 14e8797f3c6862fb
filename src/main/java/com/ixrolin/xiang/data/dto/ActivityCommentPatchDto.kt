/*
 * Moshi-mapped value holding two required strings, text and visibility.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActivityCommentPatchDto(val text: String, val visibility: String)
