/*
 * Request body with one required, non-null handle string.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HandleSetRequest(
    val handle: String,
)
