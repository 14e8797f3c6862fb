package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppleMusicArtwork(
    val width: Int? = null,
    val height: Int? = null,
    val url: String,
) {
  companion object {
    /** Fills Apple's URL template with a square size and the jpg format. */
    fun buildUrl(artwork: AppleMusicArtwork, size: Int): String =
        artwork.url
            .replace("{w}", size.toString())
            .replace("{h}", size.toString())
            .replace("{f}", "jpg")
  }
}
