/*
 * Runs one suspending refresh or load on the view model, chosen by a fixed case index; any index
 * other than 0 to 3 loads profile badges.
 */
package app.navigation

class SuspendActionLambda(
    val viewModel: MainViewModel,
    val caseIndex: Int,
) {
    suspend operator fun invoke() {
        when (caseIndex) {
            0 -> viewModel.refreshAppUpdateIfStale()
            1 -> viewModel.newBadgeAlertStore.addAlertToQueue()
            2 -> viewModel.followingBadge.refresh()
            3 -> viewModel.ratingBadge.refreshAttendance()
            else -> viewModel.profileBadge.loadBadges()
        }
    }
}
