/*
 * Checks CityFilter, which reads its query from compose state on each call, so one filter instance
 * is re-run after each change. The query is trimmed and matched case-insensitively against the
 * Chinese name, the English name or the slug. A blank query or a disabled filter returns every
 * city, and no match returns an empty list.
 */
package app.event

import androidx.compose.runtime.mutableStateOf
import com.ixrolin.xiang.data.dto.CityDto
import org.junit.Assert.assertEquals
import org.junit.Test

class CityFilterTest {
    private val shanghai = CityDto(1, "上海", "Shanghai", "CN", null, null, slug = "sha")
    private val beijing = CityDto(2, "北京", null, "CN", null, null, slug = null)
    private val cities = listOf(shanghai, beijing)

    @Test
    fun matchesTrimmedQueryInEitherNameOrSlugAndKeepsAllWhenBlankOrDisabled() {
        val query = mutableStateOf(" SHANG ")
        val filter = CityFilter(true, cities, query)
        assertEquals(listOf(shanghai), filter())
        query.value = "京"
        assertEquals(listOf(beijing), filter())
        query.value = "sha" // slug match; Beijing has no English name or slug
        assertEquals(listOf(shanghai), filter())
        query.value = "   "
        assertEquals(cities, filter())
        query.value = "nowhere"
        assertEquals(emptyList<CityDto>(), filter())
        assertEquals(cities, CityFilter(false, cities, query)())
    }
}
