/*
 * Holds the token pair, expiry, token type, user and new-user flag from an authentication reply,
 * with camelCase getters over the snake_case fields.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthResponse(
  val access_token: String,

  val refresh_token: String,

  val expires_in: Int,

  val token_type: String,

  val user: UserDto,

  val is_new_user: Boolean,
) {
    val accessToken: String get() = access_token
    val refreshToken: String get() = refresh_token
    val expiresIn: Int get() = expires_in
    val isNewUser: Boolean get() = is_new_user
}
