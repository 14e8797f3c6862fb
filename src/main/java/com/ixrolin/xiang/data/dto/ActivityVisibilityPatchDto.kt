package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

/** Body of PATCH /activities/{id}/visibility: whether followers see the activity. */
@JsonClass(generateAdapter = true)
data class ActivityVisibilityPatchDto(
    val is_visible_to_followers: Boolean,
) {
    val isVisibleToFollowers: Boolean get() = is_visible_to_followers
}
