/*
 * Carries a work's program note and its language, keyed by a required work_mbid, with camelCase
 * aliases.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProgramNoteWrapper(
  val work_mbid: String,
  val program_note: String? = null,
  val program_note_lang: String? = null,
) {
    val workMbid: String get() = work_mbid
    val programNote: String? get() = program_note
}
