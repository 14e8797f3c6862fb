/*
 * Runs a single emit through MappingCollector and records everything it passes downstream, so each
 * check sees what one mode does with one value. The tests show mode 24 building a
 * UserPreferencesState with defaults, and modes 0, 25 and 23 passing or dropping a value.
 */
package app.liveevent

import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.mutablePreferencesOf
import app.preferences.PreferenceKeys
import app.preferences.UserPreferencesRepository
import app.preferences.UserPreferencesState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class MappingCollectorTest {
    /**
     * Returns every value forwarded downstream: an empty list means the mode dropped the input,
     * and one element is the mapped or passed value.
     */
    private fun collect(mode: Int, value: Any?): List<Any?> = runBlocking {
        val out = mutableListOf<Any?>()
        MappingCollector(FlowCollector { out.add(it) }, mode).emit(value)
        out
    }

    @Test
    fun preferencesMapToStateWithDefaultsAndDropNonNumericIds() {
        val empty = collect(24, emptyPreferences()).single() as UserPreferencesState
        assertEquals("cn", empty.region)
        assertEquals(emptySet<Int>(), empty.selectedIds)
        assertEquals(UserPreferencesRepository.ALLOWED_CATEGORIES, empty.categories)
        // Of the three stored ids, "x" is not numeric, so the mapped selectedIds keeps only 3 and
        // 7.
        val prefs = mutablePreferencesOf().apply { this[PreferenceKeys.SELECTED_IDS] = setOf("3", "x", "7") }
        assertEquals(setOf(3, 7), (collect(24, prefs).single() as UserPreferencesState).selectedIds)
    }

    @Test
    fun filtersDropTheOtherValues() {
        assertEquals(listOf(true), collect(0, true))
        assertEquals(emptyList<Any?>(), collect(0, false))
        assertEquals(emptyList<Any?>(), collect(25, null))
        // A missing key reads as true in mode 23.
        assertEquals(listOf(true), collect(23, emptyPreferences()))
    }
}
