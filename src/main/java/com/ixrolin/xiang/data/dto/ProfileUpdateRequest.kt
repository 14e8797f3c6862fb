/*
 * A request body for a profile update. Every field defaults to null, so a caller sets only the
 * fields it wants to change.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProfileUpdateRequest(
    val display_name: String? = null,
    val city_id: Int? = null,
    val metadata_language: String? = null,
    val preferred_language: String? = null,
    val followed_city_ids: List<Int>? = null,
    val region_scope: String? = null,
) {
    /**
     * Read-only camelCase aliases for two of the snake_case properties.
     */
    val displayName: String? get() = display_name
    val followedCityIds: List<Int>? get() = followed_city_ids
}
