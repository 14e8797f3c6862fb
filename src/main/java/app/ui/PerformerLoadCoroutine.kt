/*
 * Suspend extensions that forward to performer loading and favorite refresh.
 */
package app.ui

internal suspend fun PerformerDetailViewModel.runLoadPerformerDetail() {
    loadPerformerDetail()
}

internal suspend fun PerformerDetailViewModel.runSyncFavoriteStatus() {
    refreshFavoriteStatus()
}
