package app.social

import app.ui3.UiComponentsKt

/**
 * Can be used as UiState2.feedback. reason may be null.
 */
data class Unavailable(
    val reason: String?,
) : UiComponentsKt()
