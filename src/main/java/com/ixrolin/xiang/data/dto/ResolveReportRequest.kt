/*
 * Request body holding an optional resolution note that defaults to null.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResolveReportRequest(val resolution_note: String? = null)
