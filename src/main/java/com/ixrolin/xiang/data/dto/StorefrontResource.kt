/*
 * Storefront resource with a required id and attributes that default to null.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StorefrontResource(
    val id: String,
    val attributes: StorefrontAttributes? = null,
)
