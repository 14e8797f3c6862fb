/*
 * Describes one flavor's latest release: a required version code and name, plus download details
 * and keyed release notes that may be left out.
 */
package com.ixrolin.xiang.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FlavorEntry(
    @Json(name = "latestVersionCode") val latestVersionCode: Int,
    @Json(name = "latestVersionName") val latestVersionName: String,
    @Json(name = "apkUrl") val apkUrl: String? = null,
    @Json(name = "apkSha256") val apkSha256: String? = null,
    @Json(name = "apkSizeBytes") val apkSizeBytes: Long? = null,
    @Json(name = "releaseNotes") val releaseNotes: Map<String, String> = emptyMap(),
)
