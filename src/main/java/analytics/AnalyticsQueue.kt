/*
 * Keeps analytics event requests in a file under the app's files directory, one JSON object per
 * line, with the oldest first. Appends go at the end, while reading, counting, trimming and
 * dropping all skip blank lines and work from the front. Every public method holds the same mutex
 * and does its file work on the IO dispatcher.
 */
package analytics

import android.content.Context
import com.ixrolin.xiang.data.dto.AnalyticsEventRequest
import com.squareup.moshi.Moshi
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class AnalyticsQueue(
    context: Context,
    moshi: Moshi,
) {
    /**
     * createNewFile makes the file exist before any append, so the first read finds an empty file;
     * it does nothing if the file is already there.
     */
    private val queueFile = File(context.filesDir, "analytics_queue.jsonl").apply {
        createNewFile()
    }
    private val requestAdapter = moshi.adapter(AnalyticsEventRequest::class.java)

    // Serializes every access to the queue file.
    private val mutex = Mutex()

    suspend fun append(request: AnalyticsEventRequest) = mutex.withLock {
        withContext(Dispatchers.IO) {
            queueFile.appendText(
                requestAdapter.toJson(request) + "\n",
                Charsets.UTF_8,
            )
        }
    }

    suspend fun readBatch(limit: Int): List<AnalyticsEventRequest> = mutex.withLock {
        withContext(Dispatchers.IO) {
            // A line that fails to parse still uses one of the limit slots, so with limit 3 and
            // one bad line among the first three, two events come back.
            queueFile.useLines { lines ->
                lines
                    .filter { it.isNotBlank() }
                    .take(limit)
                    .mapNotNull { line -> extractEvent(line) }
                    .toList()
            }
        }
    }

    suspend fun count(): Int = mutex.withLock {
        withContext(Dispatchers.IO) {
            queueFile.useLines { lines -> lines.count { it.isNotBlank() } }
        }
    }

    suspend fun trimTo(maxCount: Int) = mutex.withLock {
        withContext(Dispatchers.IO) {
            val currentItems = queueFile.useLines { lines ->
                lines.filter { it.isNotBlank() }.take(maxCount).toList()
            }
            // The trailing newline lets a later append start on its own line, and an empty list
            // leaves the file empty.
            queueFile.writeText(
                currentItems.joinToString(separator = "\n", postfix = if (currentItems.isEmpty()) "" else "\n"),
                Charsets.UTF_8,
            )
        }
    }

    /** Removes the [count] oldest events (the ones a successful flush sent). */
    suspend fun dropFirst(count: Int) = mutex.withLock {
        withContext(Dispatchers.IO) {
            val rest = queueFile.useLines { lines -> lines.filter { it.isNotBlank() }.drop(count).toList() }
            queueFile.writeText(
                rest.joinToString(separator = "\n", postfix = if (rest.isEmpty()) "" else "\n"),
                Charsets.UTF_8,
            )
        }
    }

    suspend fun clear() = mutex.withLock {
        withContext(Dispatchers.IO) {
            queueFile.writeText("", Charsets.UTF_8)
        }
    }

    private fun extractEvent(line: String): AnalyticsEventRequest? {
        // A parse exception and a null result from fromJson both come back as null.
        return runCatching { requestAdapter.fromJson(line) }.getOrNull()
    }
}
