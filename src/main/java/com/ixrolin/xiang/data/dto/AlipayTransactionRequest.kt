/*
 * Carries one payment transaction's identifiers and sign string, with is_sandbox false unless
 * given.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlipayTransactionRequest(
    val trade_no: String,
    val out_trade_no: String,
    val product_id: String,
    val sign: String,
    val is_sandbox: Boolean = false,
)
