/*
 * Loaded library state: the recently added items, plus whether a refresh is running.
 */
package app.async

data class ReadyState(
    val recentlyAdded: List<LibraryItem>,
    val isRefreshing: Boolean
) : LibraryUiState() {
    override fun toString(): String = "Ready(recentlyAdded=$recentlyAdded, isRefreshing=$isRefreshing)"
}
