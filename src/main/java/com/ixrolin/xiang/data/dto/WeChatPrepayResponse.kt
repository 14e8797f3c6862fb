package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

/**
 * Every field is required and non-null, and all are kept as strings, timestamp included.
 */
@JsonClass(generateAdapter = true)
data class WeChatPrepayResponse(
    val app_id: String,
    val partner_id: String,
    val prepay_id: String,
    val package_value: String,
    val nonce_str: String,
    val timestamp: String,
    val sign: String,
)
