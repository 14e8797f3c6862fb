/*
 * A generated Moshi adapter decodes a user's public card from snake_case JSON keys. The camelCase
 * getters simply read the matching fields.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserPublicCardDto(
    val user_id: String,
    val handle: String? = null,
    val display_name: String? = null,
    val avatar_url: String? = null,
    val follower_count: Int,
    val following_count: Int,
    val is_following: Boolean,
    val is_followed_by: Boolean = false,
    val is_self: Boolean,
) {
    /**
     * Only some fields get camelCase getters; handle and is_self are read under their JSON names.
     */
    val userId: String get() = user_id
    val displayName: String? get() = display_name
    val avatarUrl: String? get() = avatar_url
    val followerCount: Int get() = follower_count
    val followingCount: Int get() = following_count
    val isFollowing: Boolean get() = is_following
    val isFollowedBy: Boolean get() = is_followed_by
}
