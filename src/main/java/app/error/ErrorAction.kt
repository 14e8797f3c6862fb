package app.error

/** Optional action button shown alongside the error message */
data class ErrorAction(
    val label: String,
    val run: () -> Unit
)
