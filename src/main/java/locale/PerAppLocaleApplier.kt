package locale

/** Applies a BCP-47 language tag (or a comma-separated list) as the app's own locale. */
interface PerAppLocaleApplier {
    fun applyPerAppLocale(tag: String)
}
