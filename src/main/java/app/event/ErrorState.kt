package app.event

/** Calendar state carrying an error message. */
internal data class ErrorState(
    val message: String
) : ErrorStateBase() {
    /**
     * Prints as "Error(...)" instead of the data class default "ErrorState(...)".
     */
    override fun toString(): String = "Error(message=$message)"
}
