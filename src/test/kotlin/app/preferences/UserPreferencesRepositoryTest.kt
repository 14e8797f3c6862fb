/*
 * Checks that UserPreferencesRepository reads back a saved metadata language and followed cities,
 * and what unset values read as.
 */
package app.preferences

import android.app.Application
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserPreferencesRepositoryTest {
    @Test
    fun savedLanguageTagIsReadBackAndUnsetMeansNone() = runBlocking {
        val repo = UserPreferencesRepository(ApplicationProvider.getApplicationContext())
        // The DataStore is a process-wide singleton: start from an empty store whatever ran before.
        repo.dataStore.edit { it.clear() }
        assertNull(repo.metadataLanguageTag.first())
        // An unset or empty podcast-language selection means every supported language.
        assertEquals(UserPreferencesRepository.SUPPORTED_LANGUAGES, repo.preferencesFlow.first().podcastLanguages)

        repo.setMetadataLanguage("en")
        // The 7 is given twice but comes back once, so the followed cities read back as 7 and 42.
        repo.setFollowedCityIds(setOf(7, 7L, 42))
        assertEquals("en", repo.metadataLanguageTag.first())
        val state = repo.preferencesFlow.first()
        // The combined state's language shows the metadata language set just above.
        assertEquals("en", state.language)
        assertEquals(setOf(7, 42), state.followedCityIds)
    }
}
