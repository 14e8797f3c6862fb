/*
 * Holds a storefront's name and language tags, each with a default for when its key is absent.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StorefrontAttributes(
    val name: String? = null,
    val defaultLanguageTag: String? = null,
    val supportedLanguageTags: List<String> = emptyList(),
)
