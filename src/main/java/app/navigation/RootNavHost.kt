/*
 * Hosts the app's navigation graph together with the tab selection that TabHost reads. Two effects
 * keyed on the view model's PendingActivityChannels collect its flows: one turns a requested tab
 * route into that tab's index in ActionSheetViewModel, and the other opens routes on the nav
 * controller. The selection lives here rather than inside TabHost, so both deep links and tab taps
 * change the same saved state.
 */
package app.navigation

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.ixrolin.xiang.ui.TabHost
import com.ixrolin.xiang.ui.discoverScreens
import com.ixrolin.xiang.ui.eventsScreens
import com.ixrolin.xiang.ui.libraryScreens
import com.ixrolin.xiang.ui.navigation.Route
import com.ixrolin.xiang.ui.onboardingScreens
import com.ixrolin.xiang.ui.openRoute
import com.ixrolin.xiang.ui.placeholders
import com.ixrolin.xiang.ui.profileScreens
import com.ixrolin.xiang.ui.screens
import com.ixrolin.xiang.ui.searchScreens
import com.ixrolin.xiang.ui.socialScreens

/**
 * RootContent's graph: Root is the tab host; every other route has its destination (the screens'
 * registrations in com.ixrolin.xiang.ui). The view model's pending deep links navigate here, and
 * every destination moves with RootContent's transitions.
 */
@Composable
fun RootNavHost(
    navController: NavHostController,
    startDestination: Route,
    viewModel: RootViewModel,
    showMiniPlayer: Boolean,
    enterTransition: EnterTransition,
    exitTransition: ExitTransition,
    popEnterTransition: EnterTransition,
    popExitTransition: ExitTransition,
) {
    // This is an index into ActionSheetViewModel.entries, and 0 is Discover, the first tab.
    var selectedTab by rememberSaveable { mutableStateOf(0) }
    val coordinator = viewModel.pendingActivityChannels
    // Keyed on the coordinator, so the collection restarts only if the view model hands over a
    // different channels object. It runs for as long as this composable stays composed.
    LaunchedEffect(coordinator) {
        // indexOfFirst gives -1 for a route that is no tab, and coerceAtLeast turns that into 0,
        // so an unknown route selects Discover; Route.Search gives 3.
        coordinator.profileFlow.collect { tab ->
            selectedTab = ActionSheetViewModel.entries.indexOfFirst { it.route == tab }.coerceAtLeast(0)
        }
    }
    LaunchedEffect(coordinator) {
        // openRoute does the navigating, so the emitted route should be one of those registered in
        // the graph below.
        coordinator.rootFlow.collect { route -> navController.openRoute(route) }
    }
    // The stand-in screens inset their content above the mini player here, in one place.
    NavHost(
        navController,
        startDestination,
        Modifier.padding(bottom = LocalBottomBarPadding.current),
        enterTransition = { enterTransition },
        exitTransition = { exitTransition },
        popEnterTransition = { popEnterTransition },
        popExitTransition = { popExitTransition },
    ) {
        // TabHost gets both the selection and a setter, so tab taps and deep-link tab requests
        // write the same state.
        composable<Route.Root> { TabHost(selectedTab, { selectedTab = it }, navController) }
        // Each extension adds its group's destinations to this graph with the same controller.
        screens(navController)
        discoverScreens(navController)
        socialScreens(navController)
        libraryScreens(navController)
        searchScreens(navController)
        profileScreens(navController)
        eventsScreens(navController)
        onboardingScreens(navController)
        placeholders(navController)
    }
}
