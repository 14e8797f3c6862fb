/*
 * Search results holding an optional albums block, null when absent.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppleMusicSearchResults(val albums: AppleMusicAlbumsBlock? = null)
