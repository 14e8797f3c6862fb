/*
 * Pairs a required id string with a required type string, with no defaults.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LibraryCatalogRef (
    val id: String,
    val type: String
)
