/*
 * Submit response with a required status and a recording_id that defaults to null.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecordingShareQuickSubmitResponse(
    val status: String,
    val recording_id: String? = null,
) {
    val recordingId: String? get() = recording_id
}
