/*
 * Error payload whose detail and error_id may each be null, with no defaults.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ErrorResponse(
    val detail: String?,
    val error_id: String?,
)
