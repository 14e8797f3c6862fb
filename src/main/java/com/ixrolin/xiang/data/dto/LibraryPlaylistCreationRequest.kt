/*
 * Request body for creating a library playlist: a required name with an optional description, plus
 * optional track references listed by id.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LibraryPlaylistCreationRequest(
    val attributes: Attributes,
    val relationships: Relationships? = null,
) {
    @JsonClass(generateAdapter = true)
    data class Attributes(
        val name: String,
        val description: String? = null,
    )

    @JsonClass(generateAdapter = true)
    data class Relationships(
        val tracks: TracksData,
    )

    @JsonClass(generateAdapter = true)
    data class TracksData(
        val data: List<TrackRef>,
    )

    /**
     * A reference built or parsed without a type gets the type songs.
     */
    @JsonClass(generateAdapter = true)
    data class TrackRef(
        val id: String,
        val type: String = "songs",
    )
}
