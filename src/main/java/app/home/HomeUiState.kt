package app.home

/**
 * The Discover screen's state as [DiscoverViewModel] writes it: [LoadingState], [Ready] or
 * [ErrorState] (written from its cases; the sealed parent was missing).
 */
sealed class HomeUiState

/** Nothing restored or fetched yet. */
object LoadingState : HomeUiState()
