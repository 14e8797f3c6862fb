/*
 * Request body holding only the seen_work_mbids list, which defaults to empty; seenWorkMbids
 * returns the same list.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HeroShuffleRequest(
    val seen_work_mbids: List<String> = emptyList(),
) {
    val seenWorkMbids: List<String> get() = seen_work_mbids
}
