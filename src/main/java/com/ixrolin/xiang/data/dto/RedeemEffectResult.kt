package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

/**
 * One applied effect. Effects are heterogeneous so this is a flat shape:
 * besides type, only the fields that fit the effect are set.
 */
@JsonClass(generateAdapter = true)
data class RedeemEffectResult(
    val type: String,
    val tier: String? = null,
    val expires_at: String? = null,
    val composer_mbid: String? = null,
    val composer_name_zh: String? = null,
    val hours_added: Double? = null,
    val badge_type: String? = null,
) {
    val expiresAt: String? get() = expires_at
    val composerMbid: String? get() = composer_mbid
    val composerNameZh: String? get() = composer_name_zh
    val badgeType: String? get() = badge_type
}
