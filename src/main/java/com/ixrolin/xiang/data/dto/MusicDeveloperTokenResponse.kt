/*
 * Token response whose expiry string is also exposed as the camelCase expiresAt.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MusicDeveloperTokenResponse(
    val token: String,
    val expires_at: String,
) {
    val expiresAt: String get() = expires_at
}
