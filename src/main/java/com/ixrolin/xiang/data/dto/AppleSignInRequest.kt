/*
 * Apple sign-in request body; tokens are required, and full_name and email default to null.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppleSignInRequest(
  val identity_token: String,
  val authorization_code: String,
  val full_name: String? = null,
  val email: String? = null,
)
