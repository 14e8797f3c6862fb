/*
 * Groups favorite works, composers and performers; each list defaults to empty when its key is
 * absent.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FavoritesListResponse(
    val works: List<FavoriteWorkDto> = emptyList(),
    val composers: List<FavoriteComposerDto> = emptyList(),
    val performers: List<FavoritePerformerDto> = emptyList(),
)
