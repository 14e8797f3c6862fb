/*
 * Holds four optional play parameters, each of which is null unless supplied.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LibraryPlayParams (
    val id        : String? = null,
    val kind      : String? = null,
    val isLibrary : Boolean? = null,
    val catalogId : String? = null
)
