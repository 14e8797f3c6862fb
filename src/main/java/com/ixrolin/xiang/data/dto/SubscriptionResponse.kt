/*
 * Holds the result of a subscription request, with custom hashing and text output while equals
 * stays generated.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubscriptionResponse(
    val tier: String,
    val status: String,
    val expiresAt: String?,
    val message: String?,
    val success: Boolean,
) {
    // Hashes and prints in JSON key order, starting with success.
    override fun hashCode(): Int {
        // Uses the same five properties as equals, so equal instances still hash equally; null
        // strings add 0.
        var result = success.hashCode()
        result = result * 31 + tier.hashCode()
        result = result * 31 + status.hashCode()
        result = result * 31 + (expiresAt?.hashCode() ?: 0)
        result = result * 31 + (message?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "SubscriptionResponse(success=$success, tier=$tier, status=$status, expires_at=$expiresAt, message=$message)"
}
