/*
 * Checks that ComposerResolveCache normalises keys by trimming and lowercasing, so "Mahler " is
 * found as "mahler". It also checks that a found = false entry is stored and returned as a cached
 * miss, not as null.
 */
package app.credit

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.squareup.moshi.Moshi
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ComposerResolveCacheTest {
    @Test
    fun keyIsTrimmedAndLowercasedAndNegativesAreCached() = runBlocking {
        val cache = ComposerResolveCache(ApplicationProvider.getApplicationContext(), Moshi.Builder().build())
        // A fresh cache returns null for a name it was never given.
        assertNull(cache.getEntry("Mahler"))
        cache.putEntry("Mahler ", "8d610e51-64b4-4654-b8df-064b0fb7a9d9", "马勒", null, found = true)
        assertEquals("马勒", cache.getEntry("mahler")?.name_zh)
        cache.putEntry("Nobody", null, null, null, found = false)
        // A miss comes back as an entry with found false, so a caller can tell "looked up, not
        // found" from "never looked up".
        assertEquals(false, cache.getEntry(" nobody")?.found)
    }
}
