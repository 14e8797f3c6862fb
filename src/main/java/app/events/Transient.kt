package app.events

/** Album detail's one-off screen events that are not navigation. */
internal object Transient {
    /** The library add was interrupted before its answer came; the add may still land. */
    object AddInProgressEvent : NavigationRoute()
}
