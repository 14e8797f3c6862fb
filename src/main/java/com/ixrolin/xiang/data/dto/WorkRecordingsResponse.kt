/*
 * Moshi-mapped recordings list for a work, with read-only camelCase getters mirroring the
 * snake_case constructor properties used by the adapter.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WorkRecordingsResponse(
    val work_mbid: String,
    val work_title: String,
    val composer_name: String?=null,
    val storefront: String,
    val recordings: List<RecordingCandidateDto>,
    val total: Int = 0,
) {
    val workMbid: String get() = work_mbid
    val workTitle: String get() = work_title
    val composerName: String? get() = composer_name
}
