package app.work

/**
 * The work detail screen's state: [Loading], then [ReadyState] or [ErrorState].
 */
sealed class TopBarAction

/** Shown until a load finishes, and again from the start of each reload. */
data object Loading : TopBarAction()
