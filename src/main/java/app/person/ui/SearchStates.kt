package app.person.ui

/** No query: the search screen shows suggestions, history and the curated lists. */
data object IdleSearchState : ScreenModel()

/** Suggestions are loading and none are on screen yet. */
data object EmptyQueryState : ScreenState()

/** Suggestions loaded and came back empty. */
data object EmptySuggestionsState : ScreenState()

/** Suggestions failed to load while none were on screen. */
data class ErrorState(val message: String) : ScreenState()
