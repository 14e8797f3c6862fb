/*
 * Holds seven required strings read from JSON, with camelCase read-only getters for the five
 * snake_case ones; these getters are declared in the body, so they stay out of equals and copy.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WeChatPrepayResponse(
    val app_id: String,
    val partner_id: String,
    val prepay_id: String,
    val package_value: String,
    val nonce_str: String,
    val timestamp: String,
    val sign: String,
) {
    val appId: String get() = app_id
    val partnerId: String get() = partner_id
    val prepayId: String get() = prepay_id
    val packageValue: String get() = package_value
    val nonceStr: String get() = nonce_str
}
