/*
 * Resolves the user's storefront once, keeps it in memory, and uses it to fetch catalog song
 * metadata into a shared cache keyed by track id plus language tag. prefetchTracks runs in the
 * background: for each id it gets the storefront, picks a language with resolveLanguage, then
 * calls fetchSong to write the cache. getTrack later reads that cache with the same key scheme and
 * sends no request. Before any storefront is resolved, getTrack uses the bare track id, so it only
 * finds entries stored without a language.
 */
package app.music

import android.util.Log
import app.api.AppleMusicApi
import app.music.playback.CatalogCache
import app.music.playback.CatalogSong
import app.preferences.UserPreferencesRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Apple Music catalog 查询。职责：
 *  - 缓存 user storefront（首次调用时拿，缓存于内存）
 *  - 拉一首 catalog 歌曲元数据（artwork 模板 + 时长 + 试听 URL），写进 [CatalogCache]
 *
 * 本类不直接持有任何 token。
 */
class CatalogFetcher(
    private val api: AppleMusicApi,
    private val cache: CatalogCache,
    private val userPreferences: UserPreferencesRepository,
) {
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later prefetch calls
     * still run.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** 内存缓存 storefront（含 supported 列表 + default）。首次解析由 [storefrontMutex] 串行化，
     *  加锁前后各检查一次，避免重复请求。 */
    @Volatile private var storefront: ResolvedStorefront? = null
    private val storefrontMutex = Mutex()

    /**
     * 只查 [CatalogCache.songs]，不发请求。
     *
     * storefront 尚未解析时按纯 trackId 查；否则按当前语言用 `"$id|$lang"` 拼接 key
     * （与 [fetchSong] 写入时一致），避免多语言歌名互相覆盖。
     */
    suspend fun getTrack(trackId: String): CatalogSong? {
        val sf = storefront ?: return cache.songs[trackId]
        val activeLang = resolveLanguage(sf)
        val key = if (activeLang.isNullOrBlank()) trackId else "$trackId|$activeLang"
        cache.songs[key]?.let { return it }
        return null
    }

    /**
     * 批量 prefetch 一组 trackId 的元数据（写进 [cache]），完成后调用 [onComplete]。
     * fire-and-forget：各 per-track 失败互不影响。
     */
    fun prefetchTracks(trackIds: List<String>, onComplete: () -> Unit) {
        // Example: ["a", "", "a", "b"] becomes ["a", "b"]. An empty result returns without ever
        // calling onComplete.
        val ids = trackIds.filter { it.isNotBlank() }.distinct()
        if (ids.isEmpty()) return
        scope.launch {
            ids.forEach { id ->
                val sf = fetchStorefront() ?: run { onComplete(); return@launch }
                val lang = resolveLanguage(sf)
                // The result is ignored, so a failed track just leaves no cache entry.
                fetchSong(sf.id, id, lang)
            }
            onComplete()
        }
    }

    /**
     * 用户语言偏好 → storefront supported list 按语言前缀匹配 → 否则用 `defaultLanguageTag`。
     * 读不到偏好时按 "zh-CN" 处理。
     */
    private suspend fun resolveLanguage(sf: ResolvedStorefront): String? {
        // If reading the preferences fails, the language falls back to "zh-CN".
        val userLang = runCatching { userPreferences.preferencesFlow.first().metadataLanguage }
            .getOrDefault("zh-CN")
        // Example: "en-GB" gives the prefix "en", which matches the first supported tag starting
        // with "en", such as "en-US". With no match, the storefront default is used, which may be
        // null.
        val userPrefix = userLang.substringBefore('-').lowercase()
        return when {
            // A blank prefix, from a preference like "" or "-x", skips matching.
            userPrefix.isBlank() -> sf.default
            else -> sf.supported.firstOrNull {
                it.substringBefore('-').equals(userPrefix, ignoreCase = true)
            } ?: sf.default
        }
    }

    /**
     * 获取 user storefront（id + supported 列表 + default），成功后缓存复用。
     * 请求失败或无数据时返回 null。
     */
    suspend fun fetchStorefront(): ResolvedStorefront? {
        storefront?.let { return it }
        return storefrontMutex.withLock {
            storefront?.let { return@withLock it }
            // Cancellation is rethrown, not turned into null. Other failures return null without
            // caching anything, so the next call retries.
            val resp = runCatching { api.userStorefront() }
                .onFailure { e ->
                    if (e is CancellationException) throw e
                    Log.i(TAG, "userStorefront unavailable (likely no MusicKit auth): ${e.message}")
                }
                .getOrNull() ?: return@withLock null
            val node = resp.data.firstOrNull() ?: return@withLock null
            val attrs = node.attributes
            val resolved = ResolvedStorefront(
                id = node.id,
                supported = attrs?.supportedLanguageTags.orEmpty(),
                default = attrs?.defaultLanguageTag,
            )
            // @Volatile makes this write visible to the unlocked fast-path read at the top.
            storefront = resolved
            resolved
        }
    }

    /** 拉一首的元数据 + artwork 模板；写进 [cache]；返回 [CatalogSong] 或 null。
     *  写入时用 `"$id|$lang"` 复合 key 区分语言。 */
    private suspend fun fetchSong(storefrontId: String, trackId: String, langTag: String?): CatalogSong? {
        val resp = runCatching { api.catalogSong(storefrontId, trackId, langTag) }
            .onFailure { Log.w(TAG, "catalogSong failed for $trackId @ $langTag: ${it.message}") }
            .getOrNull() ?: return null
        val songNode = resp.data.firstOrNull() ?: return null
        val attrs = songNode.attributes ?: return null
        val url = attrs.artwork?.url
        val durationMs = attrs.durationInMillis?.toInt()
        // Only the first preview is kept; an empty list gives null.
        val previewUrl = attrs.previews.firstOrNull()?.url
        val song = CatalogSong(
            trackId = trackId,
            title = attrs.name,
            artistName = attrs.artistName,
            albumName = attrs.albumName,
            composerName = attrs.composerName,
            artworkUrl = url,
            durationMs = durationMs,
            previewUrl = previewUrl,
        )
        // This must match the key built in getTrack. For example, "123" with "en-US" is stored as
        // "123|en-US", and with a null or blank tag as "123".
        val cacheKey = if (langTag.isNullOrBlank()) trackId else "$trackId|$langTag"
        cache.songs[cacheKey] = song
        return song
    }

    /**
     * AlbumUrlResolver returns null whenever this is null.
     */
    suspend fun getStorefrontId(): String? = fetchStorefront()?.id

    companion object {
        private const val TAG = "AMCatalogFetcher"
    }
}
