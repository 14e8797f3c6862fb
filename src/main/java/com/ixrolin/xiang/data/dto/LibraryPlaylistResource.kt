/*
 * Holds a library playlist's required id and type and its optional attributes, which default to
 * null.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class LibraryPlaylistResource(
  val id: String,
  val type: String,
  val attributes: LibraryPlaylistAttributes? = null,
)
