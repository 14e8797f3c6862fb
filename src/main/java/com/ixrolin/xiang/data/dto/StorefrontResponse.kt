/*
 * Top-level storefront response; data defaults to an empty list when not supplied.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StorefrontResponse(
    val data: List<StorefrontResource> = emptyList(),
)
