/*
 * Holds the result of a composer lookup. Only found is required, and the three other fields
 * default to null when they are absent.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ComposerResolveResponse(
    val found: Boolean,
    val composerMbid: String? = null,
    val composerNameZh: String? = null,
    val composerProfileImageUrl: String? = null
) {
    // Labels the values with their JSON field names.
    override fun toString(): String =
        "ComposerResolveResponse(found=$found, composer_mbid=$composerMbid, composer_name_zh=$composerNameZh, " +
            "composer_profile_image_url=$composerProfileImageUrl)"
}
