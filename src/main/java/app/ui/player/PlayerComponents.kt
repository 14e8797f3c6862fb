package app.ui.player

/**
 * The receiver of StartupContinuation kind 2: something the startup work refreshes. The tree holds no
 * implementation of it (no code creates kind 2); its composables (playerControls, topBar, miniPlayerBar, ...)
 * are called only from files still left out and join here when those compile.
 */
interface PlayerComponents {
    suspend fun refresh()
}
