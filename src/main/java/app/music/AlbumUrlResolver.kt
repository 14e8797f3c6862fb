package app.music

import android.util.Log
import kotlin.coroutines.cancellation.CancellationException
import app.api.AppleMusicApi

/**
 * 把 album id 解析为 Apple Music 专辑页 URL（`data[0].attributes.url`）。
 *
 * - `l.`-prefixed library id 不查 catalog → 直接返 null
 * - 拿不到 storefront、请求失败或无数据 → 返 null（不 throw）
 *
 * [fetcher] 提供 cached storefront id。
 */
class AlbumUrlResolver(
    private val api: AppleMusicApi,
    private val fetcher: CatalogFetcher,
) {
    /**
     * 解析 [albumId] 对应的专辑 URL，失败返 null。
     */
    suspend fun resolveAlbumUrl(albumId: String?): String? {
        if (albumId.isNullOrBlank()) return null
        // l. 前缀 = user library id，无 catalog 对应物，直接短路
        if (albumId.startsWith("l.")) return null
        // A failed storefront lookup is not cached, so each call here retries it.
        val sf = fetcher.getStorefrontId() ?: return null
        val resp = runCatching { api.getCatalogAlbum(sf, albumId, "tracks") }
            .onFailure {
                if (it is CancellationException) throw it
                Log.i(TAG, "getCatalogAlbum($sf, $albumId) failed: ${it.message}")
            }
            .getOrNull() ?: return null
        // Only the first returned album is used; missing attributes or url also give null.
        return resp.data.firstOrNull()?.attributes?.url
    }

    companion object {
        private const val TAG = "AMUrlResolver"
    }
}
