/*
 * Wraps one non-null list of medal key strings, which pinnedMedalKeys returns as the same list.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PinnedMedalKeysResponse(
    val pinned_medal_keys: List<String>,
) {
    val pinnedMedalKeys: List<String> get() = pinned_medal_keys
}
