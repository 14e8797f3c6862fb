/*
 * Request body holding a batch size and the seen_work_mbids list, which defaults to empty when
 * omitted.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HeroBatchRequest(
    val count: Int,
    val seen_work_mbids: List<String> = emptyList(),
) {
    val seenWorkMbids: List<String> get() = seen_work_mbids
}
