/*
 * Holds an actor's required id and an optional username that defaults to null.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventReportActorSummary(
    @Json(name = "id") val id: String,
    val username: String? = null,
)
