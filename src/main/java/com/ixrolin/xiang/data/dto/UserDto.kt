/*
 * Holds a user record as JSON fields, where only id, preferred_language, metadata_language and
 * is_admin are non-null. avatar_url and followed_cities have defaults, so a constructor call may
 * leave them out.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserDto(
    val id: String,
    val apple_user_id: String?,
    val phone_number: String?,
    val phone_verified_at: String?,
    val wechat_openid: String?,
    val wechat_unionid: String?,
    val email: String?,
    val display_name: String?,
    val avatar_url: String? = null,
    val handle: String?,
    val preferred_language: String,
    val metadata_language: String,
    val is_admin: Boolean,
    val city_id: Int?,
    val city: CityDto?,
    val followed_cities: List<CityDto> = emptyList(),
    val region_scope: String?,
) {
    /**
     * These getters are read-only aliases of the snake_case fields and add no fields of their own.
     */
    val appleUserId: String? get() = apple_user_id
    val wechatOpenid: String? get() = wechat_openid
    val displayName: String? get() = display_name
    val avatarUrl: String? get() = avatar_url
}
