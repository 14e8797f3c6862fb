/*
 * Failure state with a message; its toString prints Error rather than ErrorState.
 */
package allrecordings

data class ErrorState(val message: String) : RecordingUiDefaults() {
    override fun toString(): String = "Error(message=$message)"
}
