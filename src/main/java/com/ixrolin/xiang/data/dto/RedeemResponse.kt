/*
 * Carries the outcome of a redeem request: a success flag and message, the resulting tier and
 * status, and the effects applied and badges newly awarded.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

/** Server response to a redeem request. */
@JsonClass(generateAdapter = true)
data class RedeemResponse(
    val success: Boolean,
    val message: String,
    val tier: String = "free",
    val status: String = "active",
    val expires_at: String? = null,
    val effects_applied: List<RedeemEffectResult> = emptyList(),
    val newly_awarded_badges: List<String> = emptyList(),
) {
    /**
     * Camel-case accessor over expires_at; it is null when the server sent none.
     */
    val expiresAt: String? get() = expires_at
}
