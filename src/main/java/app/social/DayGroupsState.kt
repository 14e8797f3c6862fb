/*
 * Immutable snapshot of a day-grouped list and its paging flags.
 */
package app.social

data class DayGroupsState(
    val dayGroups: List<Any?> = emptyList(),
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val hasMore: Boolean = true,
)
