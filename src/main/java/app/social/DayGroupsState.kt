package app.social

/**
 * hasMore starts true because nothing has been loaded yet.
 */
data class State(
    val dayGroups: List<Any?> = emptyList(),
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val hasMore: Boolean = true,
)
