package app.repository

import app.api.AppleMusicApi
import app.api.LibraryApi
import app.music.CatalogFetcher
import app.music.playback.UserTokenVault
import com.ixrolin.xiang.data.dto.AppleMusicArtwork

class AlbumDetailRepository(
    private val catalogApi: AppleMusicApi,
    private val libraryApi: LibraryApi,
    private val userTokenVault: UserTokenVault,
    private val catalogFetcher: CatalogFetcher,
) {
    /**
     * Returns null when the request throws, returns no album, or the album has no attributes.
     */
    suspend fun fetchAlbumDetail(albumId: String, storefront: String): AlbumDetail? {
        val userStorefront = userTokenVault.getStorefront() ?: catalogFetcher.getStorefrontId()

        val albumResult = runCatching {
            // A non-blank user storefront selects the library endpoint, which also asks for the
            // library relationship. The catalog request asks only for tracks.
            if (!userStorefront.isNullOrBlank()) {
                libraryApi.getLibraryAlbum(
                    storefront = storefront,
                    id = albumId,
                    userStorefront = userStorefront,
                    include = "tracks,library",
                )
            } else {
                catalogApi.getCatalogAlbum(
                    storefront = storefront,
                    id = albumId,
                    include = "tracks",
                )
            }
        }.getOrNull()

        val album = albumResult?.data?.firstOrNull() ?: return null
        val attrs = album.attributes ?: return null

        // Tracks without attributes are dropped. A missing disc number sorts as disc 1, and a
        // missing track number goes last on its disc. Example: disc null, track 2 comes before
        // disc 2, track 1.
        val tracks = album.relationships?.tracks?.data
            ?.mapNotNull { track ->
                track.attributes?.let { a ->
                    AlbumDetailTrack(
                        id = track.id,
                        title = a.name,
                        artistName = a.artistName,
                        composerName = a.composerName,
                        workName = a.workName,
                        durationMs = a.durationInMillis?.toLong(),
                        trackNumber = a.trackNumber,
                        discNumber = a.discNumber,
                    )
                }
            }
            ?.sortedWith(compareBy({ it.discNumber ?: 1 }, { it.trackNumber ?: Int.MAX_VALUE }))
            ?: emptyList()

        // Only the first library entry counts.
        val libraryData = album.relationships?.library?.data?.firstOrNull()

        // Both artwork URLs come from the same artwork at sizes 600 and 200. Each is null when the
        // album has no artwork.
        val artworkUrl = attrs.artwork?.let {
            AppleMusicArtwork.buildUrl(it, 600)
        }
        val artworkUrlSmall = attrs.artwork?.let {
            AppleMusicArtwork.buildUrl(it, 200)
        }

        return AlbumDetail(
            catalogId = album.id,
            storefront = storefront,
            title = attrs.name,
            artistName = attrs.artistName,
            artworkUrl = artworkUrl,
            artworkUrlSmall = artworkUrlSmall,
            releaseDate = attrs.releaseDate,
            recordLabel = attrs.recordLabel,
            genreNames = attrs.genreNames,
            tracks = tracks,
            libraryAlbumId = libraryData?.id,
            inLibrary = libraryData != null,
        )
    }
}
