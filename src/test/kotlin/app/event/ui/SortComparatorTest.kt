/*
 * Sorts four cities with SortComparator(3) and expects the slugs beijing, shanghai, xian, then the
 * null slug last.
 */
package app.event.ui

import com.ixrolin.xiang.data.dto.CityDto
import org.junit.Assert.assertEquals
import org.junit.Test

class SortComparatorTest {
    /**
     * Every field but the slug is zero or null, so only the slugs can decide the order.
     */
    private fun city(slug: String?) = CityDto(0, null, null, null, null, null, slug)

    @Test
    fun featuredCitiesComeFirstInDefaultOrderThenTheRest() {
        val cities = listOf(city("xian"), city("shanghai"), city(null), city("beijing"))
        val sorted = cities.sortedWith(SortComparator(3)).map { it.slug }
        assertEquals(listOf("beijing", "shanghai", "xian", null), sorted)
    }
}
