/*
 * Searches the catalog for albums whose genre names mention "classical" and returns at most five
 * AlbumResult entries. A query with CJK characters is first swapped for an English artist alias.
 * If the alias lookup fails, the original query is used; if the search fails, the result is an
 * empty list.
 */
package app.music.playback

import app.api.AppleMusicApi
import app.explore.AlbumResult
import app.repository.CatalogApiHolder
import com.ixrolin.xiang.data.dto.AppleMusicArtwork

class ClassicalAlbumSearch(
    private val catalogApi: AppleMusicApi,
    private val searchRepository: CatalogApiHolder
) {

    suspend fun searchClassicalAlbums(
        query: String,
        country: String
    ): List<AlbumResult> {
        var searchQuery = query

        // CJK queries are first mapped to the artist's English alias
        if (query.any { it in '\u4E00'..'\u9FFF' || it in '\u3400'..'\u4DBF' }) {
            // A failed lookup, an alias that is not found, or a found alias with a null nameEn all
            // leave the query unchanged.
            val alias = runCatching { searchRepository.api.findArtistAlias(query) }.getOrNull()
            searchQuery = if (alias?.found == true) alias.nameEn ?: query else query
        }

        // A blank country falls back to the "us" storefront.
        val storefront = country.ifBlank { "us" }
        val response = runCatching {
            // Twenty-five albums are requested, so the genre filter below can leave fewer than
            // five.
            catalogApi.searchAlbums(storefront, searchQuery, "albums", 25)
        }.getOrNull() ?: return emptyList()

        val albums = response.results.albums?.data.orEmpty()
        val classicalAlbums = albums.filter { album ->
            album.attributes?.genreNames?.let { genres ->
                genres.isNotEmpty() && genres.any { it.contains("classical", ignoreCase = true) }
            } ?: false
        }

        // Missing title or artist becomes an empty string, and artwork URLs are built at size 240.
        return classicalAlbums.take(5).map { album ->
            AlbumResult(
                id = album.id,
                title = album.attributes?.name ?: "",
                artistName = album.attributes?.artistName ?: "",
                artworkUrl = album.attributes?.artwork?.let { AppleMusicArtwork.buildUrl(it, 240) },
                appleMusicUrl = album.attributes?.url,
                genreNames = album.attributes?.genreNames ?: emptyList()
            )
        }
    }

    private companion object
}
