/*
 * Holds a library playlist's optional standard and short descriptions, both null by default.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class LibraryPlaylistDescription(
  val standard: String? = null,
  val short: String? = null,
)
