/*
 * Failure value with an optional code and cause. It subclasses SettingsViewModel and prints as
 * Failed(...).
 */
package app.repository

data class FailedLoadResult(val code: Int?, val cause: Throwable?) : SettingsViewModel() {
    override fun toString() = "Failed(code=$code, cause=$cause)"
}
