/*
 * Holds one required string, product_id, converted to and from JSON by Moshi.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WeChatCreateOrderRequest(
    val product_id: String,
)
