/*
 * Loads the app version manifest through VersionApi and caches it in memory, then picks the entry
 * for a release channel from it. fetchAppVersionManifest is the single path to the network, and
 * getVersionForChannel goes through it. Only a successful, non-null body is cached. Any failure
 * returns null and leaves the cache empty, so the next call tries again.
 */
package app.repository

import app.api.VersionApi
import com.ixrolin.xiang.data.model.AppVersionManifest
import com.ixrolin.xiang.data.model.FlavorEntry
import java.util.concurrent.CancellationException

class AppVersionRepository(
    private val api: VersionApi
) {
    /**
     * Volatile makes a manifest written by one coroutine visible to others. There is no lock, so
     * two concurrent first calls may both hit the network.
     */
    @kotlin.concurrent.Volatile
    private var cachedManifest: AppVersionManifest? = null

    suspend fun fetchAppVersionManifest(): AppVersionManifest? {
        cachedManifest?.let { return it }

        // Coroutine cancellation is rethrown so it still reaches the caller. Every other throwable
        // is turned into a null result.
        val wrapper = try {
            api.getAppVersionManifest()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            return null
        }

        // Non-2xx responses and empty bodies return null and are not cached.
        if (!wrapper.isSuccessful) return null
        val manifest = wrapper.body() ?: return null

        cachedManifest = manifest
        return manifest
    }

    /**
     * Only "google" and "china" map to entries; any other channel yields null, even though the
     * manifest is still fetched.
     */
    suspend fun getVersionForChannel(channel: String): FlavorEntry? {
        val manifest = fetchAppVersionManifest()
        return when (channel) {
            "google" -> manifest?.google
            "china" -> manifest?.china
            else -> null
        }
    }
}
