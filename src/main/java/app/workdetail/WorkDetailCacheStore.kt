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

    companion object
}
