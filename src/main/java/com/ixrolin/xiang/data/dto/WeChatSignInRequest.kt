/*
 * Holds one required string, code, converted to and from JSON by Moshi.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WeChatSignInRequest(
    val code: String,
)
