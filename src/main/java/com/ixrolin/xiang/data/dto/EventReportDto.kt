/*
 * Models one event report as returned by the API; property names match JSON keys and optional
 * fields default to null.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventReportDto(
    val id: String,
    val event_id: String,
    val user_id: String,
    val action_type: String,
    val action_data: Map<String, Any?>? = null,
    val created_at: String,
    val resolved_at: String? = null,
    val resolved_by: String? = null,
    val status: String,
    val event: EventReportEventSummary? = null,
    val actor: EventReportActorSummary? = null,
) {
    /**
     * camelCase aliases without backing fields; the adapter ignores them.
     */
    val eventId: String get() = event_id
    val userId: String get() = user_id
    val createdAt: String get() = created_at
}
