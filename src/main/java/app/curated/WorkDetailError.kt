package app.curated

/**
 * Error state — failed to load work detail.
 */
data class WorkDetailError(val message: String) : WorkDetailState() {
    /**
     * Prints as "Error(message=...)", not under the class name.
     */
    override fun toString(): String = "Error(message=$message)"
}
