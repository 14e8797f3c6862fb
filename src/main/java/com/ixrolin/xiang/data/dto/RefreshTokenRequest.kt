/*
 * Request body carrying one refresh token, with a camel-case alias.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RefreshTokenRequest(val refresh_token: String) {
    val refreshToken: String get() = refresh_token
}
