package locale

import java.util.Locale

/** A stable Map key for a [Locale].
 *
 * Two keys are equal if and only if their [locale]s have the same language tag.
 */
internal class LocaleKey(val locale: Locale) {
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other !is LocaleKey) return false
        if (this === other) return true

        // Comparing language tags instead of Locale objects makes keys equal whenever both locales
        // produce the same tag.
        return locale.toLanguageTag() == other.locale.toLanguageTag()
    }

    /**
     * Hashes the same tag that equals compares, so equal keys always hash alike.
     */
    override fun hashCode(): Int = locale.toLanguageTag().hashCode()

    override fun toString(): String = locale.toLanguageTag()
}
