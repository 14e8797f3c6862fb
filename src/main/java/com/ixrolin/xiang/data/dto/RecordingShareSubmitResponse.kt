package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

/**
 * Server response to a recording share submission.
 */
@JsonClass(generateAdapter = true)
data class RecordingShareSubmitResponse(
    val recording_id: String,
    val canonical_work_mbid: String,
    val storefront: String,
    val is_user_submitted: Boolean = true,
    /** Storefronts this recording was mirrored into. */
    val mirrored_storefronts: List<String> = emptyList(),
    /** True when the server treated this submission as a duplicate. */
    val was_duplicate: Boolean = false,
) {
    val recordingId: String get() = recording_id
    val canonicalWorkMbid: String get() = canonical_work_mbid
    val isUserSubmitted: Boolean get() = is_user_submitted
}
