package app.workdetail

import android.content.Context
import app.social.EventChannel
import com.ixrolin.xiang.core.cache.WorkDetailCache.Entry
import com.squareup.moshi.Moshi
import java.io.File

class WorkDetailCacheStore(
    private val context: Context,
    moshi: Moshi
) {
    private val entryAdapter = moshi.adapter(Entry::class.java)
    private val eventChannel = EventChannel()

    private fun cacheFile(workId: String): File? {
        val dir = File(context.cacheDir, "work_details")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        // Only letters, digits and '-' are kept so the id is safe to use in a file name
        val safeId = workId.filter { it.isLetterOrDigit() || it == '-' }
        // Filtering can leave nothing usable, so null is returned rather than a file name built
        // from an empty id.
        if (safeId.isEmpty()) {
            return null
        }
        return File(dir, "work-${safeId}.json")
    }

    /** The entry stored for [workId]; null when none is stored or it no longer reads. */
    fun get(workId: String): Entry? =
        cacheFile(workId)?.takeIf { it.exists() }?.let { runCatching { entryAdapter.fromJson(it.readText()) }.getOrNull() }

    /** Stores [entry] under its work, replacing the one before. */
    fun put(entry: Entry) {
        cacheFile(entry.work_mbid)?.writeText(entryAdapter.toJson(entry))
    }

    companion object
}
