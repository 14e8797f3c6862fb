@file:JvmMultifileClass
@file:JvmName("HeroUiUtils")
package app.ui.hero

/**
 * Drops the characters that only separate the parts of a name (white space, ASCII and Unicode
 * dashes, dots, the middle dot of Chinese transliterations, apostrophes), so "Saint‐Saëns",
 * "saint-saëns" and "saint saëns" compare equal.
 */
fun removeSeparators(text: String): String = text.filterNot { c ->
    c.isWhitespace() || Character.getType(c) == Character.DASH_PUNCTUATION.toInt() ||
        c in ".·•・'’"
}
