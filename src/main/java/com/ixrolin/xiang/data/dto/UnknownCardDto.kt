package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass
import app.explore.ExploreBase

/**
 * Fallback subclass for `card_type` values the client doesn't yet know
 * how to render.
 */
@JsonClass(generateAdapter = true)
data class UnknownCardDto(
    val card_type: String,
) : ExploreBase()
