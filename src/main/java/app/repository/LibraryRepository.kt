/*
 * Wraps a library API so callers get library albums, playlists and tracks as mapped models, and
 * can add albums and create playlists with outcomes returned as result values instead of thrown
 * errors. Paged reads step the offset by the page size until a response has no next link, returns
 * a short page, or a page cap is reached. One cached list of recent classical albums sits in a
 * state flow. A successful add clears it, and both a successful add and an album already present
 * emit on the events flow. Membership checks need a stored user token and a storefront id.
 */
package app.repository

import app.api.LibraryApi
import com.ixrolin.xiang.data.dto.AppleMusicArtwork
import com.ixrolin.xiang.data.dto.LibraryPlaylistCreationRequest
import app.explore.LibraryAlbum
import app.explore.LibraryPlaylist
import app.explore.LibraryTrack
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import app.music.CatalogFetcher
import kotlin.coroutines.cancellation.CancellationException
import app.music.playback.UserTokenVault

class LibraryRepository(
    private val api: LibraryApi,
    private val userTokenVault: UserTokenVault,
    private val catalogFetcher: CatalogFetcher
) {

    /**
     * Null means nothing is cached. getRecentAlbums fills it, and a successful addToLibrary resets
     * it to null so the next read fetches again.
     */
    private val albumsCache = MutableStateFlow<List<LibraryAlbum>?>(null)
    /**
     * With one extra buffer slot and DROP_OLDEST, tryEmit never suspends or fails. Rapid emits
     * collapse, so a slow collector may see fewer signals than were sent.
     */
    private val events = MutableSharedFlow<Unit>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val eventsFlow: SharedFlow<Unit> = events.asSharedFlow()

    suspend fun addToLibrary(catalogId: String): AddToLibraryResult {
        // A failed lookup becomes null, so the add still goes ahead. Only a definite true skips
        // the network add.
        val alreadyInLibrary = runCatching { isAlbumInLibrary(catalogId) }.getOrNull()
        if (alreadyInLibrary == true) {
            events.tryEmit(Unit)
            return AlreadyInLibrary
        }
        return try {
            val response = api.addToLibrary(catalogId, null, null)
            if (response.isSuccessful) {
                albumsCache.value = null
                events.tryEmit(Unit)
                AddSucceeded
            } else {
                FailedOperation(response.code(), null)
            }
        } catch (e: CancellationException) {
            AddPending
        } catch (e: Exception) {
            FailedOperation(null, e)
        }
    }

    suspend fun createPlaylist(
        name: String,
        description: String?,
        trackIds: List<String>
    ): CreatePlaylistResult {
        // Blank ids are dropped and repeats removed, keeping the first occurrence. For example,
        // ["a", "", "a", "b"] gives refs a and b. If none are left, relationships is omitted from
        // the request.
        val tracks = trackIds.filter { it.isNotBlank() }.distinct().map {
            LibraryPlaylistCreationRequest.TrackRef(id = it)
        }
        val request = LibraryPlaylistCreationRequest(
            attributes = LibraryPlaylistCreationRequest.Attributes(
                name = name,
                description = description?.takeIf { it.isNotBlank() }
            ),
            relationships = if (tracks.isEmpty()) null else LibraryPlaylistCreationRequest.Relationships(
                tracks = LibraryPlaylistCreationRequest.TracksData(data = tracks)
            )
        )
        return try {
            val response = api.createPlaylist(request)
            val code = response.code()
            if (response.isSuccessful) {
                // A success status whose first data item lacks a non-blank id is still reported as
                // CreationFailed, carrying the status code.
                val id = response.body()?.data?.firstOrNull()?.id
                if (id != null && id.isNotBlank()) {
                    CreatedResult(id)
                } else {
                    CreationFailed(code, null)
                }
            } else {
                CreationFailed(code, null)
            }
        } catch (e: CancellationException) {
            NoCreation
        } catch (e: Exception) {
            CreationFailed(null, e)
        }
    }

    suspend fun loadLibraryTracks(playlistId: String): List<LibraryTrack> {
        val all = mutableListOf<LibraryTrack>()
        var offset = 0
        val limit = 100
        // At 100 per page and 20 pages, at most 2000 tracks are collected. Any beyond that are not
        // fetched.
        repeat(MAX_TRACK_PAGES) {
            val response = api.getTracks(playlistId, limit, offset)
            all.addAll(response.data.map { t ->
                val attrs = t.attributes
                LibraryTrack(
                    libraryId = t.id,
                    catalogId = attrs?.playParams?.catalogId,
                    title = attrs?.name ?: "",
                    artistName = attrs?.artistName,
                    albumName = attrs?.albumName,
                    artworkUrl = attrs?.artwork?.let { AppleMusicArtwork.buildUrl(it, 120) },
                    durationMs = attrs?.durationInMillis,
                    trackNumber = attrs?.trackNumber,
                    discNumber = attrs?.discNumber,
                    isExplicit = attrs?.contentRating?.equals("explicit", ignoreCase = true) == true,
                    releaseDate = attrs?.releaseDate
                )
            })
            // For a 250-track playlist the pages hold 100, 100 and 50. The short third page ends
            // the loop at offset 200.
            if (response.next.isNullOrBlank() || response.data.size < limit) return all
            offset += limit
        }
        return all
    }

    suspend fun getLibraryAlbumId(catalogId: String): String? {
        // Returns null without a network call when no non-blank token or storefront is available.
        // A failing catalog request also yields null through runCatching.
        val userToken = userTokenVault.get()?.takeIf { it.isNotBlank() } ?: return null
        val storefront = catalogFetcher.getStorefrontId() ?: return null
        val response = runCatching {
            api.getCatalogAlbum(storefront, catalogId, userToken, "library")
        }.getOrNull()
        return response?.data?.firstOrNull()?.relationships?.library?.data?.firstOrNull()?.id
    }

    suspend fun getAlbumsPage(
        sort: AlbumSortOrder,
        offset: Int,
        limit: Int,
        classicalOnly: Boolean
    ): AlbumsPageResult {
        val response = api.getAlbums(limit, offset, sort.value, "catalog")
        val albums = response.data.map { item ->
            LibraryModelMapper.toAlbumModel(item)
        }
        // The first value is the unfiltered page size, which can exceed the list length when
        // classicalOnly drops albums. More pages are reported only when there is a next link and
        // the page was full.
        return AlbumsPageResult(
            albums.size,
            ArrayList(if (classicalOnly) albums.filter { LibraryModelMapper.hasClassicalGenre(it) } else albums),
            !response.next.isNullOrBlank() && response.data.size >= limit
        )
    }

    suspend fun getPlaylists(sort: SortOrder, maxPages: Int, limit: Int): List<LibraryPlaylist> {
        val result = mutableListOf<LibraryPlaylist>()
        var offset = 0
        // A maxPages of zero or less makes no request and returns an empty list.
        repeat(maxPages) {
            val response = api.getPlaylists(limit, offset, sort.value)
            result.addAll(response.data.map { LibraryModelMapper.toPlaylistModel(it) })
            // The Name order is case-insensitive through lowercase, and playlists with a null name
            // sort first. DateAdded keeps the server's order. Both exits apply the same ordering.
            if (response.next.isNullOrBlank() || response.data.size < limit) return when (sort) {
                SortOrder.DateAdded -> result
                SortOrder.Name -> result.sortedWith(compareBy { it.name?.lowercase() })
            }
            offset += limit
        }
        return when (sort) {
            SortOrder.DateAdded -> result
            SortOrder.Name -> result.sortedWith(compareBy { it.name?.lowercase() })
        }
    }

    suspend fun getPlaylistWithTracks(id: String): Pair<LibraryPlaylist, List<LibraryTrack>> {
        val response = api.getPlaylist(id)
        val playlist = response.data.firstOrNull()?.let { LibraryModelMapper.toPlaylistModel(it) }
            ?: throw NoSuchElementException("playlist $id not found")
        return playlist to loadLibraryTracks(id)
    }

    suspend fun getRecentAlbums(limit: Int, forceRefresh: Boolean): List<LibraryAlbum> {
        // The cached list is returned whatever limit is passed now, until forceRefresh or a
        // successful add clears it.
        if (!forceRefresh) albumsCache.value?.let { return it }
        // Fetch more than needed because non-classical albums are dropped below.
        val fetchLimit = (limit * ALBUM_OVERFETCH_FACTOR).coerceAtMost(MAX_ALBUM_LIMIT)
        val response = api.getAlbums(fetchLimit, 0, "-dateAdded", "catalog")
        val result = response.data
            .map { LibraryModelMapper.toAlbumModel(it) }
            .filter { LibraryModelMapper.hasClassicalGenre(it) }
            .take(limit)
        albumsCache.value = result
        return result
    }

    suspend fun getRecentPlaylists(limit: Int): List<LibraryPlaylist> {
        val response = api.getPlaylists(limit, 0, "-dateAdded")
        return response.data.map { LibraryModelMapper.toPlaylistModel(it) }
    }

    /**
     * False also covers a missing token or storefront and a failed lookup, not only an album
     * absent from the library.
     */
    suspend fun isAlbumInLibrary(catalogId: String): Boolean = getLibraryAlbumId(catalogId) != null

    /**
     * Any failure, including a network error, reads as false, the same as an empty data list.
     */
    suspend fun checkPlaylistExists(playlistId: String): Boolean =
        runCatching { api.getPlaylist(playlistId).data.isNotEmpty() }.getOrDefault(false)

    /**
     * A response without a libraryAlbums section gives an empty list. Request errors are not
     * caught here and reach the caller.
     */
    suspend fun searchAlbums(query: String, limit: Int, offset: Int): List<LibraryAlbum> =
        api.search(query, "library-albums", limit, offset).results.libraryAlbums?.data.orEmpty()
            .map { LibraryModelMapper.toAlbumModel(it) }

    companion object {
        private const val MAX_TRACK_PAGES = 20
        private const val MAX_ALBUM_LIMIT = 100
        private const val ALBUM_OVERFETCH_FACTOR = 4
    }
}
