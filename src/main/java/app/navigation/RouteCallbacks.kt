package app.navigation

import com.ixrolin.xiang.ui.navigation.Route

/**
 * The argument type depends on caseIndex: a String id for the detail routes, a Boolean for 5, and
 * a NavigationEvent for 7, 8 and every index above 14. Any other argument type throws
 * ClassCastException.
 */
class RouteCallbacks(val navController: l7.g0_2, val caseIndex: Int) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        when (caseIndex) {
            0 -> l7.g0_2.p(navController, Route.WorkDetail(it as String), null, 6)
            1 -> l7.g0_2.p(navController, Route.PerformerDetail(it as String), null, 6)
            2 -> l7.g0_2.p(navController, Route.WorkDetail(it as String), null, 6)
            3 -> l7.g0_2.p(navController, Route.EventDetail(it as String), null, 6)
            4 -> l7.g0_2.p(navController, Route.UserProfile(it as String), null, 6)
            5 -> {
                // true leads to TrialWelcome and false to Root. Both use the same
                // NavOptionsAction(18).
                val target = if (it as Boolean) Route.TrialWelcome else Route.Root
                navController.n(target, NavOptionsAction(18))
            }
            6 -> l7.g0_2.p(navController, Route.EventDetail(it as String), null, 6)
            7 -> l7.g0_2.p(navController, it as NavigationEvent, null, 6)
            8 -> l7.g0_2.p(navController, it as NavigationEvent, null, 6)
            9 -> l7.g0_2.p(navController, Route.WorkDetail(it as String), null, 6)
            10 -> l7.g0_2.p(navController, Route.ComposerDetail(it as String), null, 6)
            11 -> l7.g0_2.p(navController, Route.PerformerDetail(it as String), null, 6)
            12 -> l7.g0_2.p(navController, Route.EventDetail(it as String), null, 6)
            13 -> l7.g0_2.p(navController, Route.ComposerDetail(it as String), null, 6)
            14 -> l7.g0_2.p(navController, Route.AllRecordings(it as String), null, 6)
            else -> l7.g0_2.p(navController, it as NavigationEvent, null, 6)
        }
    }
}
