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
        assertNull(cache.getEntry("Bach"))
        cache.putEntry("Bach ", "24f1766e-9635-4d58-a4d4-9413f9f98a4c", "巴赫", null, found = true)
        assertEquals("巴赫", cache.getEntry("bach")?.name_zh)
        cache.putEntry("Nobody", null, null, null, found = false)
        assertEquals(false, cache.getEntry(" nobody")?.found)
    }
}
