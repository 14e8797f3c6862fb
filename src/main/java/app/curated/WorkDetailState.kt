package app.curated

/**
 * The work detail screen's state: [Loading], then [WorkDetailContent] or [WorkDetailError].
 */
sealed class WorkDetailState {
    /** Shown until the first load finishes, and again on a full reload. */
    data object Loading : WorkDetailState()
}
