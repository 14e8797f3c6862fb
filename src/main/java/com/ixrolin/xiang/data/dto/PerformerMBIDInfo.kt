/*
 * Only mbid is required; the other three properties default to null when absent.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PerformerMBIDInfo(val mbid: String, val name: String? = null, val role: String? = null,
                             val confidence: Double? = null)
