/*
 * A list of event reports paired with an integer total that is supplied alongside it.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PendingReportsResponse(val reports: List<EventReportDto>, val total: Int)
