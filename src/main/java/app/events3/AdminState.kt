package app.events3

/**
 * State of the admin screen listing pending event reports: idle (loading), [ReportsReadyState] or
 * [AdminErrorState].
 */
sealed class AdminState {
    data object Idle : AdminState()
}
