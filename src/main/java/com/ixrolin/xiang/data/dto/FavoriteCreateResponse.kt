/*
 * Response body holding an optional activity id, which is null when the JSON omits it.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FavoriteCreateResponse(
    val activity_id: String? = null,
) {
    val activityId: String? get() = activity_id
}
