/*
 * Response body holding a list of HeroWorkDto entries, which is empty when the key is absent.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HeroBatchResponse(
    val works: List<HeroWorkDto> = emptyList(),
)
