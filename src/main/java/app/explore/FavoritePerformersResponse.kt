package app.explore

/**
 * Equality compares the performers list element by element, in order.
 */
data class FavoritePerformersResponse(val performers: List<FavoritePerformer>)
