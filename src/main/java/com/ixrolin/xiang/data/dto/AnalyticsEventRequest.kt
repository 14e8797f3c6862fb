/*
 * Describes one analytics event with snake_case fields and an optional properties map that allows
 * null keys and values, plus camelCase read-only aliases.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AnalyticsEventRequest(
    val event_type: String,
    val event_category: String,
    val client_timestamp: String,
    val properties: Map<String?, Any?>? = null,
) {
    val eventType: String get() = event_type
    val eventCategory: String get() = event_category
    val clientTimestamp: String get() = client_timestamp
}
