package app.explore

/**
 * Equality compares the composers list element by element, in order.
 */
data class FavoriteComposersResponse(val composers: List<FavoriteComposer>)
