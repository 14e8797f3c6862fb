/*
 * Wraps the list of favorite works carried under a required works key.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FavoriteWorksResponse(
    val works: List<FavoriteWorkDto>,
)
