package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

// Field naming is snake_case to match the wire contract exactly.

/**
 * An album in a performer's catalogue.  Only [provider_album_id] is
 * required; every other field may be absent and defaults to `null`.
 */
@JsonClass(generateAdapter = true)
data class PerformerCatalogueAlbumDto(
    @Json(name = "provider_album_id") val provider_album_id: String,
    val name: String? = null,
    @Json(name = "release_date") val release_date: String? = null,
    @Json(name = "record_label") val record_label: String? = null,
    @Json(name = "album_type") val album_type: String? = null,
    val upc: String? = null,
    val role: String? = null,
) {
    val providerAlbumId: String get() = provider_album_id
    val releaseDate: String? get() = release_date
    val recordLabel: String? get() = record_label
}
