/*
 * Pairs two FlavorEntry records under the JSON keys google and china.
 */
package com.ixrolin.xiang.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppVersionManifest(
    val google: FlavorEntry,
    val china: FlavorEntry,
)
