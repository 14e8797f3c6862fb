/*
 * Holds one related-artist chip decoded from JSON, with camel-case aliases for the target id and
 * kind and a language-based choice of sentence.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.util.pickByLanguage

@JsonClass(generateAdapter = true)
data class RelatedArtistChipDto(

  @Json(name = "target_mbid") val target_mbid: String,

  @Json(name = "target_kind") val target_kind: String,

  @Json(name = "target_avatar_url") val target_avatar_url: String? = null,

  @Json(name = "sentence_zh") val sentence_zh: String,

  @Json(name = "sentence_en") val sentence_en: String,

  val sentence: String,

  @Json(name = "relation_kind") val relation_kind: String? = null,
) {
    val targetMbid: String get() = target_mbid
    val targetKind: String get() = target_kind
  /** Picks the Chinese or English sentence for the language tag, falling back to [sentence]. */
  fun sentenceFor(tag: String): String {
    val candidate = pickByLanguage(sentence_zh, sentence_en, tag, null)
    // When pickByLanguage yields null, the plain sentence is returned, so the result is never
    // null.
    return candidate ?: sentence
  }

}
