package com.ixrolin.xiang.data.dto

/** One user who liked an activity, as listed by GET /activities/{id}/likers. */
data class LikerSummaryDto(
    val user_id: String,
    val handle: String? = null,
    val display_name: String? = null,
    val avatar_url: String? = null,
) {
    val userId: String get() = user_id
    val displayName: String? get() = display_name
    val avatarUrl: String? get() = avatar_url
}
