package app.music

import app.api.AppleMusicApi
import app.preferences.UserPreferencesRepository
import com.ixrolin.xiang.data.dto.AppleMusicAlbumResource
import com.ixrolin.xiang.data.dto.AppleMusicArtwork
import com.ixrolin.xiang.data.dto.PerformerCatalogueAlbumDto
import io.sentry.android.core.SentryLogcatAdapter
import kotlinx.coroutines.flow.first

/**
 * Resolves performer catalogue albums to Apple Music catalog albums in the user's storefront.
 *
 * Albums carrying a UPC are looked up by UPC first; albums without a UPC match are looked up by
 * their catalog id. Albums that resolve through neither lookup are left out.
 */
class PerformerAlbumResolver(
    private val api: AppleMusicApi,
    private val fetcher: CatalogFetcher,
    private val userPreferences: UserPreferencesRepository,
) {

    /**
     * Resolves the given albums against the user's storefront. A failed lookup is logged and
     * treated as returning nothing, so the affected albums are skipped.
     */
    suspend fun resolve(
        albums: List<PerformerCatalogueAlbumDto>,
    ): List<ResolvedPerformerAlbum> {
        // An empty list returns before the storefront is read or any request is made.
        if (albums.isEmpty()) return emptyList()
        val storefront = fetchStorefront()

        // One UPC lookup for every album carrying a UPC, keyed by the trimmed UPC of the result.
        val withUpc = albums.filter { !it.upc.isNullOrBlank() }
        val byUpc: Map<String, AppleMusicAlbumResource> = if (withUpc.isEmpty()) {
            emptyMap()
        } else {
            // UPCs are trimmed and sent comma-joined in one request, e.g. " 123 " and "456" give
            // "123,456". When several results share a trimmed UPC, the first is kept.
            runCatching {
                api.albumsByUpc(storefront, withUpc.joinToString(",") { it.upc!!.trim() })
            }
                .onFailure {
                    SentryLogcatAdapter.w("PerformerAlbumResolver", "albumsByUpc failed: ${it.message}")
                }
                .getOrNull()
                ?.data
                .orEmpty()
                .filter { !it.attributes?.upc.isNullOrBlank() }
                .groupBy { it.attributes!!.upc!!.trim() }
                .mapValues { it.value.first() }
        }

        // Albums the UPC lookup didn't resolve fall back to one lookup by catalog id.
        val withoutUpcMatch = albums.filter { dto ->
            val resource = dto.upc?.trim()?.takeIf { it.isNotBlank() }?.let { byUpc[it] }
            // An album with a blank provider id can't be looked up by id, so it only resolves
            // through its UPC.
            resource == null && dto.providerAlbumId.isNotBlank()
        }
        // The id request is skipped when every album matched by UPC.
        val byId: Map<String, AppleMusicAlbumResource> = if (withoutUpcMatch.isEmpty()) {
            emptyMap()
        } else {
            runCatching {
                // Ids are joined as they stand, without trimming.
                api.albumsByIds(storefront, withoutUpcMatch.joinToString(",") { it.providerAlbumId })
            }
                .onFailure {
                    SentryLogcatAdapter.w("PerformerAlbumResolver", "albumsByIds failed: ${it.message}")
                }
                .getOrNull()
                ?.data
                .orEmpty()
                .associateBy { it.id }
        }

        // Output keeps input order, and a UPC match wins over an id match.
        return albums.mapNotNull { dto ->
            val resource = dto.upc?.trim()?.takeIf { it.isNotBlank() }?.let { byUpc[it] }
                ?: byId[dto.providerAlbumId]
                ?: return@mapNotNull null
            val attributes = resource.attributes
            // The catalogue name is preferred. An album with no title from either source is
            // dropped.
            val title = dto.name?.takeIf { it.isNotBlank() } ?: attributes?.name ?: return@mapNotNull null
            ResolvedPerformerAlbum(
                providerAlbumId = dto.providerAlbumId,
                catalogId = resource.id,
                storefront = storefront,
                title = title,
                subtitle = attributes?.artistName?.takeIf { it.isNotBlank() }
                    ?: dto.recordLabel,
                artworkUrl = attributes?.artwork
                    ?.let { AppleMusicArtwork.buildUrl(it, ARTWORK_SIZE_PX) },
            )
        }
    }

    // The fetched storefront, or the stored preference when none is fetched.
    private suspend fun fetchStorefront(): String =
        fetcher.getStorefrontId()
            ?: userPreferences.preferencesFlow.first().storefront

    private companion object {
        /**
         * Pixel size passed to the artwork URL builder.
         */
        const val ARTWORK_SIZE_PX = 360
    }

}
