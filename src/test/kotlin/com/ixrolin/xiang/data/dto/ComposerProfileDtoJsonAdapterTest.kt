/*
 * Checks the composer-profile adapter built over NetworkModule's Moshi. A full payload reads with
 * its defaults and writes its JSON names back, and a payload without a name is rejected with
 * JsonDataException.
 */
package com.ixrolin.xiang.data.dto

import app.explore.ExploreLens
import app.network.NetworkModule
import com.squareup.moshi.JsonDataException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ComposerProfileDtoJsonAdapterTest {
    private val adapter = ComposerProfileDtoJsonAdapter(NetworkModule.moshi())

    @Test
    fun readsDeclaredNamesWithDefaultsAndWritesThemBack() {
        // Neither the unknown lens "nope" nor the undeclared "extra" key makes reading fail: the
        // result is non-null, and parseLenses keeps only Period.
        val dto = adapter.fromJson("""{"mbid":"m1","name":"Bach","name_zh_display":"巴赫","available_lenses":["period","nope"],"extra":1}""")!!
        assertEquals("巴赫", dto.displayName)
        assertFalse(dto.ended)
        assertEquals(emptyList<RelatedArtistChipDto>(), dto.relatedArtists)
        assertEquals(listOf(ExploreLens.Period), dto.parseLenses())
        val json = adapter.toJson(dto)
        assertTrue(json, json.contains("\"name_zh_display\":\"巴赫\"") && json.contains("\"related_artists_total\":0"))
    }

    @Test(expected = JsonDataException::class)
    fun aMissingRequiredNameIsRejected() {
        adapter.fromJson("""{"mbid":"m1"}""")
    }
}
