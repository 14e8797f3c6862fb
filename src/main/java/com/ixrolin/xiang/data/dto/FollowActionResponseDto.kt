/*
 * Holds a follow action's parsed JSON reply, a status plus updated counts, read through camelCase
 * getters over snake_case fields.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FollowActionResponseDto(
    val status: String,
    val follower_count: Int,
    val following_count: Int,
) {
    val followerCount: Int get() = follower_count
    val followingCount: Int get() = following_count
}
