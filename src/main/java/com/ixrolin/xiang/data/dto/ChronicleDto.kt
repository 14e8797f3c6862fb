/*
 * Holds one chronicle entry read from JSON: id, year, event_type and cn are required, and every
 * other field falls back to its default when absent. The camel-case getters return the snake-case
 * fields.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

/** A single chronicle item. */
@JsonClass(generateAdapter = true)
data class ChronicleDto(
    val id: String,
    val year: Int,
    val month: String? = null,
    val day: Int? = null,
    val event_type: String,
    val cn: String,
    val work: List<String>? = null,
    val person: List<String>? = null,
    val related_works: List<ChronicleRelatedWorkDto> = emptyList(),
) {
    val eventType: String get() = event_type
    val relatedWorks: List<ChronicleRelatedWorkDto> get() = related_works
}
