/*
 * Renders the home effects screen for a destination, passing the back-button flag fixed at
 * construction and routing map, profile and item clicks to the matching home navigation actions on
 * the NavController.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.effects.ScreenEffects

class TopBarContent(
    val navController: NavController,
    val showBackButton: Boolean,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        ScreenEffects.showEffectsWithFlag(
            onMapClick = { navController.homeToMap(it) },
            onProfileClick = { navController.homeToProfile() },
            showBackButton = showBackButton,
            onItemClick = { navController.homeToDetail(it) },
        )
    }
}
