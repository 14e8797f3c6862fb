/*
 * Holds the fields of a JSON token response; the camelCase getters return the same values under
 * other names.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TokenDto(
    val access_token: String,
    val refresh_token: String,
    val expires_in: Int,
    val token_type: String,
) {
    val accessToken: String get() = access_token
    val refreshToken: String get() = refresh_token
    val expiresIn: Int get() = expires_in
}
