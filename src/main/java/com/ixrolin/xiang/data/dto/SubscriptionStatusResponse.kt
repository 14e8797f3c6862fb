/*
 * Holds a subscription status read from JSON, where tier and status are required and the other
 * three fields may be null; equals and hashCode stay generated.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubscriptionStatusResponse(
    val tier: String,
    val status: String,
    val expiresAt: String?,
    val willRenew: Boolean?,
    val sourcePlatform: String?,
) {
    // Labels follow the JSON keys.
    override fun toString(): String =
        "SubscriptionStatusResponse(tier=$tier, status=$status, expires_at=$expiresAt, will_renew=$willRenew, source_platform=$sourcePlatform)"
}
