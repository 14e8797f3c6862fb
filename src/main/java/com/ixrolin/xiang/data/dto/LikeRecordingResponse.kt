/*
 * Holds an optional activity_id from JSON, also readable as activityId.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LikeRecordingResponse(
    val activity_id: String? = null
) {
    val activityId: String? get() = activity_id
}
