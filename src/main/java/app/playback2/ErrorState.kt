/*
 * Carries an error message, a retry URL and optional initial context.
 */
package app.playback2

data class ErrorState(
    val message: String,
    val retryUrl: String,
    val context: InitialContext?
) : PlaybackListener {
    /**
     * The output is prefixed "Error(" instead of the class name.
     */
    override fun toString(): String = "Error(message=$message, retryUrl=$retryUrl, context=$context)"
}
