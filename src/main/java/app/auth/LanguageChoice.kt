package app.auth

/**
 * A language [code] and the [label] shown for it.
 */
data class LanguageChoice(
    val code: String,
    val label: String,
)
