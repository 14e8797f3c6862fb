/*
 * Checks SearchHistoryCache against its process-wide store: a repeated query moves to the front
 * without being duplicated, and the history keeps only the newest ten, newest first.
 */
package data.cache

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.squareup.moshi.Moshi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchHistoryCacheTest {
    @Test
    fun repeatedTermMovesToFrontAndHistoryKeepsTen() = runBlocking {
        val cache = SearchHistoryCache(ApplicationProvider.getApplicationContext(), Moshi.Builder().build())
        cache.append("bach")
        cache.append("mozart")
        cache.append("bach")
        // Other tests in this JVM may have left terms behind (the DataStore is process-wide): only the newest two are ours.
        val recent = cache.records.first().map { it.query }
        assertEquals(listOf("bach", "mozart"), recent.take(2))
        assertEquals(1, recent.count { it == "bach" })

        (1..12).forEach { cache.append("q$it") }
        val queries = cache.records.first().map { it.query }
        assertEquals(10, queries.size)
        assertEquals("q12", queries.first())
        assertEquals("q3", queries.last())
    }
}
