/*
 * Carries work metadata whose snake_case properties match the JSON keys, plus camelCase getters
 * that return the same values.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WorkInfoDto(
    val mbid: String?,
    val composer: String,
    val work_name: String,
    val work_name_zh: String?,
    val catalogue: String?,
    val composer_mbid: String?,
    val composer_profile_image_url: String?,
) {
    /**
     * These getters are not constructor parameters, so the adapter neither reads nor writes them.
     */
    val workName: String get() = work_name
    val workNameZh: String? get() = work_name_zh
    val composerMbid: String? get() = composer_mbid
    val composerProfileImageUrl: String? get() = composer_profile_image_url
}
