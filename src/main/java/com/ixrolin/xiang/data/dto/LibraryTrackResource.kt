/*
 * Holds a required id and type and optional attributes that default to null.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LibraryTrackResource(
    val id: String,
    val type: String,
    val attributes: LibraryTrackAttributes? = null
)
