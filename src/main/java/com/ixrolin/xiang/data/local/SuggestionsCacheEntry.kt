/*
 * Pairs cached event and work suggestions with the epoch-millisecond time they were stored, as one
 * Moshi record.
 */
package com.ixrolin.xiang.data.local

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SuggestionsCacheEntry(
    val cached_at_epoch_ms: Long,
    val events: List<com.ixrolin.xiang.data.dto.EventDto>,
    val works: List<com.ixrolin.xiang.data.dto.WorkSuggestionDto> = emptyList()
) {
    val cachedAtEpochMs: Long get() = cached_at_epoch_ms
}
