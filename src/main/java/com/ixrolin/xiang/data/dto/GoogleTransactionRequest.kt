/*
 * Request body carrying a purchase token, product and package; is_sandbox defaults to false.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GoogleTransactionRequest(
    val purchase_token: String,
    val product_id: String,
    val package_name: String,
    val is_sandbox: Boolean = false,
)
