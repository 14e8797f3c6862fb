/*
 * Groups optional album and playlist result sets, read from the hyphenated JSON keys
 * library-albums and library-playlists.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LibrarySearchResults(
    @Json(name = "library-albums")
    val libraryAlbums: LibraryAlbumsResponse? = null,

    @Json(name = "library-playlists")
    val libraryPlaylists: LibraryPlaylistsResponse? = null
)
