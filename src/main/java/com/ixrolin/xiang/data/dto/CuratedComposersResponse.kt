/*
 * Wraps the list of curated composers found under "composers".
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CuratedComposersResponse(
    val composers: List<CuratedComposerDto>,
)
