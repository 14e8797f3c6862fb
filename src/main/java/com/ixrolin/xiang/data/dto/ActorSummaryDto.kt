/*
 * User summary with a required user_id and optional handle, display name and avatar URL, plus
 * camelCase getters.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActorSummaryDto(
    val user_id: String,
    val handle: String? = null,
    val display_name: String? = null,
    val avatar_url: String? = null,
) {
    val userId: String get() = user_id
    val displayName: String? get() = display_name
    val avatarUrl: String? get() = avatar_url
}
