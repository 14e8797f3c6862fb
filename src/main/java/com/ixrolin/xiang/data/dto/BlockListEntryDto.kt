/*
 * Blocked-user entry: user_id and blocked_at are required, the other three fields default to null,
 * and three snake-case fields have camel-case getters.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BlockListEntryDto(
    val user_id: String,
    val handle: String? = null,
    val display_name: String? = null,
    val avatar_url: String? = null,
    val blocked_at: String,
) {
    val userId: String get() = user_id
    val displayName: String? get() = display_name
    val avatarUrl: String? get() = avatar_url
}
