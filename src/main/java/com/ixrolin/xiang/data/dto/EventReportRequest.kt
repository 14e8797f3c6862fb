/*
 * Body sent when reporting an event: required category, optional comment.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventReportRequest(
    val category: String,
    val comment: String?,
)
