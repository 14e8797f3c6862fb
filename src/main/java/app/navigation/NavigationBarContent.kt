/*
 * Renders one NavigationBarItem for each ActionSheetViewModel entry in the row. An item counts as
 * selected when the current route contains the simple class name of that entry's route. Only the
 * Profile entry turns the badge and alert flags into an icon indicator.
 */
package app.navigation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.NavigationBarItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun RowScope.NavigationBarContent(
    currentRoute: String,
    profileBadge: Boolean,
    profileAlert: Boolean,
    navController: l7.g0_2,
    onItemClick: () -> Unit,
    profileText: String,
    profileSubtext: String,
    profileVersion: Long,
) {
    for (screen in ActionSheetViewModel.entries) {
        // An anonymous route class yields "", and contains("") is always true, so that item would
        // show as selected on every route.
        val route = screen.route::class.simpleName ?: ""
        // This is a substring test, so a name contained in another route's name also matches.
        val selected = currentRoute.contains(route)
        val isProfile = screen == ActionSheetViewModel.Profile
        val hasProfileBadge = isProfile && profileBadge
        val hasProfileAlert = isProfile && profileAlert
        // The icon is marked when either profile flag applies
        val showIndicator = hasProfileBadge || hasProfileAlert

        // The handler is rebuilt only when one of these keys changes.
        val onClick = remember(selected, navController, screen, onItemClick) {
            Action(selected, navController, screen, onItemClick)
        }
        NavigationBarItem(
            selected = selected,
            onClick = onClick,
            icon = { ProfileDialog(screen, showIndicator, hasProfileBadge, profileText, profileSubtext, profileVersion) },
            label = { UppercaseLabel(screen, 1) },
        )
    }
}
