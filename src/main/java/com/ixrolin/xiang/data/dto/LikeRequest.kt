/*
 * Holds one required work_mbid string, also exposed through the workMbid getter.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LikeRequest(
    val work_mbid: String
) {
    val workMbid: String get() = work_mbid
}
