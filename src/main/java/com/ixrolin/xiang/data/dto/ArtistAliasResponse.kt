/*
 * Artist alias lookup result: a required found flag, an optional mbid and names, and camelCase
 * getters mirroring name_en and name_zh.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArtistAliasResponse(
  val found: Boolean,
  val mbid: String? = null,
  val name_en: String? = null,
  val name_zh: String? = null,
) {
    val nameEn: String? get() = name_en
    val nameZh: String? get() = name_zh
}
