/*
 * Turns library album and playlist resources into LibraryAlbum and LibraryPlaylist values, one
 * resource per call, with no shared state between calls. Every attribute read allows the
 * attributes to be missing, falling back to an empty name, an empty genre list or null.
 */
package app.repository

import app.explore.LibraryAlbum
import app.explore.LibraryPlaylist
import com.ixrolin.xiang.data.dto.AppleMusicArtwork
import com.ixrolin.xiang.data.dto.LibraryAlbumResource
import com.ixrolin.xiang.data.dto.LibraryPlaylistResource

/** Maps the Apple Music library resources to the app's library models. */
object LibraryModelMapper {
    /**
     * This is the size passed to AppleMusicArtwork.buildUrl for both albums and playlists, so
     * changing it changes the artwork of both models.
     */
    private const val ARTWORK_SIZE = 300

    fun toAlbumModel(resource: LibraryAlbumResource): LibraryAlbum {
        // attrs may be null; then the name becomes "", genreNames becomes an empty list and the
        // other attribute fields become null, while libraryId still comes from the resource and
        // catalogId can still come from the relationship.
        val attrs = resource.attributes
        return LibraryAlbum(
            libraryId = resource.id,
            // The catalog relationship (include=catalog) wins over the play parameters.
            catalogId = resource.relationships?.catalog?.data?.firstOrNull()?.id ?: attrs?.playParams?.catalogId,
            name = attrs?.name ?: "",
            artistName = attrs?.artistName,
            artworkUrl = attrs?.artwork?.let { AppleMusicArtwork.buildUrl(it, ARTWORK_SIZE) },
            dateAdded = attrs?.dateAdded,
            trackCount = attrs?.trackCount,
            genreNames = attrs?.genreNames.orEmpty(),
        )
    }

    fun toPlaylistModel(resource: LibraryPlaylistResource): LibraryPlaylist {
        val attrs = resource.attributes
        // The description takes the standard text and falls back to the short one. With neither
        // text, or no description at all, it is null.
        return LibraryPlaylist(
            libraryId = resource.id,
            name = attrs?.name ?: "",
            artworkUrl = attrs?.artwork?.let { AppleMusicArtwork.buildUrl(it, ARTWORK_SIZE) },
            dateAdded = attrs?.dateAdded,
            description = attrs?.description?.let { it.standard ?: it.short },
            canEdit = attrs?.canEdit,
        )
    }

    /** A genre matches if it contains "classical" in any case. */
    fun hasClassicalGenre(album: LibraryAlbum): Boolean =
        album.genreNames.any { it.contains("classical", ignoreCase = true) }
}
