package app.async

/**
 * Data carrier for the Error state.
 *
 * [message] holds the error description.
 */
data class ErrorState2(
    @JvmField val message: String,
) : LibraryUiState() {

    /**
     * Prints "Error" as the name, not ErrorState2.
     */
    override fun toString(): String = "Error(message=$message)"
}
