/*
 * Wraps a list of catalog references that defaults to empty when absent.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LibraryCatalogLink (
    val data : List<LibraryCatalogRef> = emptyList()
)
