/*
 * Request body with device_token, bundle_id and platform; only jpush_registration_id may be
 * omitted, defaulting to null.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceTokenRequest(
    val device_token: String?,
    val bundle_id: String,
    val platform: String,
    /** 极光推送 RegistrationID。 */
    val jpush_registration_id: String? = null,
)
