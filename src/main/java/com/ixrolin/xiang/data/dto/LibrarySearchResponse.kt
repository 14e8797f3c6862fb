/*
 * Wraps search results and defaults to an empty LibrarySearchResults when the key is absent.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LibrarySearchResponse(
    val results: LibrarySearchResults = LibrarySearchResults()
)
