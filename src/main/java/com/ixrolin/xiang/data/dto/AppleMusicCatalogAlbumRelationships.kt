/*
 * Optional tracks and library blocks attached to a catalog album, each defaulting to null.
 */
package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppleMusicCatalogAlbumRelationships(
    val tracks: AppleMusicCatalogTracksBlock? = null,
    val library: AppleMusicCatalogLibraryBlock? = null,
)
