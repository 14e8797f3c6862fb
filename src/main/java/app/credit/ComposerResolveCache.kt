/*
 * Stores composer name resolutions as one JSON map under a single preferences DataStore key, and
 * reads or rewrites that map whole on each access. getEntry reads without locking and ignores
 * entries older than 30 days. putEntry does a locked read-modify-write of the map. Read and parse
 * failures make the map count as absent, and write failures are only logged.
 */
package app.credit

import android.content.Context
import androidx.datastore.preferences.core.edit
import com.ixrolin.xiang.core.music.listening.ComposerResolveCache.CacheBlob
import com.ixrolin.xiang.core.music.listening.ComposerResolveCache.CacheEntry
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import android.util.Log
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * 作曲家名解析结果的本地缓存，条目 TTL 30 天。
 *
 * key 统一自己 trim + lowercase 收口。
 */
class ComposerResolveCache(
    context: Context,
    moshi: Moshi,
) {
    private val dataStore = context.composerResolveCache

    private val blobAdapter: JsonAdapter<CacheBlob> = moshi.adapter(CacheBlob::class.java)

    /**
     * 命中且未超 TTL 返回 [CacheEntry]，未命中或超 TTL 返回 null。
     */
    suspend fun getEntry(composerKey: String): CacheEntry? {
        // Keys are trimmed and lowercased, so " Bach " and "bach" share one entry; putEntry
        // normalizes the same way.
        val normalizedKey = composerKey.trim().lowercase()
        val blob = readBlob() ?: return null
        val entry = blob.entries[normalizedKey] ?: return null
        // The TTL is 30×24×60×60×1000 = 2,592,000,000 ms, computed in Long; an entry exactly that
        // old still counts, as does one stamped in the future.
        if (System.currentTimeMillis() - entry.resolved_at_ms > 30 * 24L * 60L * 60L * 1000L) return null
        return entry
    }

    /**
     * 把一次解析结果写入缓存，写入时间取当前时间。
     */
    suspend fun putEntry(
        composerKey: String,
        mbid: String?,
        chineseName: String?,
        portraitUrl: String?,
        found: Boolean,
    ) {
        val normalizedKey = composerKey.trim().lowercase()
        // The mutex lives in the companion, so it serializes puts across every instance; without
        // it two concurrent puts could each read the same map and one write would drop the other's
        // entry.
        putMutex.withLock {
            // An absent or unreadable blob starts an empty map, so the new entry is then the only
            // one written.
            val currentBlob = readBlob() ?: CacheBlob()
            val entry = CacheEntry(
                mbid = mbid,
                name_zh = chineseName,
                profile_image_url = portraitUrl,
                resolved_at_ms = System.currentTimeMillis(),
                found = found,
            )
            // Map plus replaces any existing entry for the same normalized key.
            val updated = CacheBlob(currentBlob.entries + (normalizedKey to entry))
            writeBlob(updated)
        }
    }

    private suspend fun readBlob(): CacheBlob? {
        val raw = try {
            dataStore.data.first()[ResolveCacheKeys.blobKey]
        } catch (_: Throwable) {
            null
        } ?: return null
        // A parse error and a null parse result both make the blob count as absent.
        return runCatching { blobAdapter.fromJson(raw) }.getOrNull()
    }

    private suspend fun writeBlob(blob: CacheBlob) {
        try {
            dataStore.edit { prefs ->
                prefs[ResolveCacheKeys.blobKey] = blobAdapter.toJson(blob)
            }
        } catch (t: Throwable) {
            // Write failures are logged and swallowed, so putEntry does not throw for them.
            Log.w(TAG, "write failed", t)
        }
    }

    private companion object {
        private const val TAG = "ComposerResolveCache"

        private val putMutex = Mutex()
    }
}
