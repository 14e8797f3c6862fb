package app.composer3

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ComposerRegistryTest {
    @Test
    fun nameMatchIgnoresCaseThenSeparators() {
        val saintSaens = "4137c070-15b2-4d00-a9f0-3517d02a9ba8"
        // The table spells the name with U+2010; an ASCII hyphen or a space only meets it in the last pass.
        assertEquals(saintSaens, ComposerRegistry.findByName("camille saint-saëns")?.mbid)
        assertEquals(saintSaens, ComposerRegistry.findByName(" 圣桑 ")?.mbid)
        assertNull(ComposerRegistry.findByName("   "))
        assertNull(ComposerRegistry.findByName("no such composer"))
    }
}
