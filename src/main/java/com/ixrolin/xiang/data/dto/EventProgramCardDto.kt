/*
 * Card payload for an event program, read and written by a generated Moshi adapter. Only event_id
 * and event_date lack defaults; card_type defaults to event_program and both lists default to
 * empty.
 */
package com.ixrolin.xiang.data.dto

import app.explore.ExploreBase as CardDto
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventProgramCardDto(
  val card_type: String = "event_program",
  val event_id: String,
  val event_date: String,
  val event_type: String? = null,
  val duration_minutes: Int? = null,
  val city_name_zh: String? = null,
  val city_name_en: String? = null,
  val works: List<ProgramEventWorkDto> = emptyList(),
  val composer_summary: List<ComposerWorkCountDto> = emptyList(),
) : CardDto() {
    /**
     * These camel-case getters only forward to the snake-case properties; card_type and works have
     * no such alias.
     */
    val eventId: String get() = event_id
    val eventDate: String get() = event_date
    val eventType: String? get() = event_type
    val durationMinutes: Int? get() = duration_minutes
    val cityNameZh: String? get() = city_name_zh
    val cityNameEn: String? get() = city_name_en
    val composerSummary: List<ComposerWorkCountDto> get() = composer_summary
}
