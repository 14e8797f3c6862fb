package app.error

/** One in-flight error: text + optional action button + icon + position on the screen */
data class ErrorMessage(
    val text: String,
    val action: ErrorAction?,
    val icon: ErrorIcon,
    val position: ErrorPosition,
)
