/*
 * Maps one follow-list JSON entry through a Moshi-generated adapter: user_id and followed_at must
 * be present, while handle, display name and avatar may be absent or null.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FollowListEntryDto(
    val user_id: String,
    val handle: String? = null,
    val display_name: String? = null,
    val avatar_url: String? = null,
    val followed_at: String,
) {
    val userId: String get() = user_id
    val displayName: String? get() = display_name
    val avatarUrl: String? get() = avatar_url
}
