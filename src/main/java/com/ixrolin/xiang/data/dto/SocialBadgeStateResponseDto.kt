package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

/** Whether the social tab has unseen likes or following activity. */
@JsonClass(generateAdapter = true)
data class SocialBadgeStateResponseDto(
    val has_new_likes: Boolean,
    val has_new_following_activity: Boolean,
)
