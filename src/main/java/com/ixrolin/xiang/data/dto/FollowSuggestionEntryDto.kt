/*
 * Describes one suggested author parsed by Moshi; user_id, handle and both counts are required
 * keys, while a missing name, avatar, badge list or following flag falls back to its declared
 * default.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

// ── 推薦追蹤 ──────────────────────────────────────────────────────────────────

/** 單筆推薦追蹤的作者。 */
@JsonClass(generateAdapter = true)
data class FollowSuggestionEntryDto(
    val user_id: String,
    val handle: String,
    val display_name: String? = null,
    val avatar_url: String? = null,
    val follower_count: Int,
    val activity_count: Int,
    val badge_types: List<String> = emptyList(),
    val is_following: Boolean = false,
) {
    val userId: String get() = user_id
    val displayName: String? get() = display_name
    val avatarUrl: String? get() = avatar_url
    val followerCount: Int get() = follower_count
    val activityCount: Int get() = activity_count
    val badgeTypes: List<String> get() = badge_types
    /**
     * Yields false when the JSON omits is_following.
     */
    val isFollowing: Boolean get() = is_following
}
