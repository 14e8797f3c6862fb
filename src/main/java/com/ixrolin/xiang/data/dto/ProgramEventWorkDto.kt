/*
 * Holds one composer's work listed for a program event. Every field is optional and sequence_order
 * defaults to 0, so JSON that lacks any key still decodes.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

/**
 * DTO for a work linked to a program event.
 */
@JsonClass(generateAdapter = true)
public data class ProgramEventWorkDto(
  val composer_name: String? = null,
  val composer_name_en: String? = null,
  val work_title_zh: String? = null,
  val work_title_en: String? = null,
  val canonical_work_mbid: String? = null,
  val canonical_composer_mbid: String? = null,
  val sequence_order: Int = 0,
  val featured_track_ids: List<String>? = null,
) {
    /**
     * Read-only camelCase aliases. Only the snake_case constructor properties are serialized.
     */
    val composerName: String? get() = composer_name
    val composerNameEn: String? get() = composer_name_en
    val workTitleZh: String? get() = work_title_zh
    val workTitleEn: String? get() = work_title_en
    val canonicalWorkMbid: String? get() = canonical_work_mbid
    val sequenceOrder: Int get() = sequence_order
}
