/*
 * Request body carrying a work search query, optional composer hint and limit.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WorkSearchRequest(
    val query: String,
    val composer_hint: String? = null,
    val limit: Int = 10,
) {
    val composerHint: String? get() = composer_hint
}
