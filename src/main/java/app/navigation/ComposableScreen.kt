/*
 * Builds the screen for a navigation destination, choosing one of three screens from caseIndex and
 * handing each one callbacks that all wrap the same destination. Every callback follows one
 * pattern. The value read from the composer through G is kept, unless f or restartGroupChanged
 * reports a change or the value is the y0.n_2.a sentinel. In that case a new RouteForwarder or
 * RouteNavigator2 is built around destination and passed to b0. Each branch closes with p(false)
 * before calling its screen, and invoke returns qf.x_2.a on every path.
 */
package app.navigation

/**
 * Content of a navigation destination; [caseIndex] selects the screen and
 * [destination] receives the navigation requests made from it.
 */
class ComposableScreen(
    val caseIndex: Int,
    val destination: dg.c_2,
) : dg.g_2<Any?, Any?, Any?, Any?, Any> {
    /**
     * Only p3 is read, cast to y0.r_2; p1, p2 and p4 are ignored, so any other type in the third
     * slot fails with a ClassCastException at the cast.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any {
        val composer = p3 as y0.r_2
        // caseIndex 0 leads to EventsScreen and 1 to NavigationMenuScreen; every other value,
        // negatives included, leads to SearchScreen.
        when (caseIndex) {
            0 -> {
                composer.R(1071211593)
                val to = destination
                val changed = composer.f(to)
                var it = composer.G()
                // The stored forwarder is kept while f reports no change for destination;
                // otherwise, or when the slot holds the sentinel, RouteForwarder(3, to) replaces
                // it.
                if (changed || it === y0.n_2.a) {
                    it = RouteForwarder(3, to)
                    composer.b0(it)
                }
                val route = it as dg.c_2
                composer.p(false)
                app.ui.util.ComposeUiUtils.EventsScreen(route, null, composer, 0)
            }
            1 -> {
                composer.R(1071217895)
                val to = destination
                val changed = composer.f(to)
                var it = composer.G()
                // The sentinel is read once and compared by identity in each of the four checks
                // below.
                val Empty = y0.n_2.a
                if (changed || it === Empty) {
                    it = RouteNavigator2(4, to)
                    composer.b0(it)
                }
                val firstAction = it as dg.a_2
                // Each later callback repeats the same check through restartGroupChanged, passing
                // false, its own numeric key and to. The callbacks differ only in the integer
                // given to RouteNavigator2 or RouteForwarder, here 4, 5, 4 and 5.
                val changed2 = app.workdetail.SupportUtils.restartGroupChanged(composer, false, 1071220426, to)
                it = composer.G()
                if (changed2 || it === Empty) {
                    it = RouteNavigator2(5, to)
                    composer.b0(it)
                }
                val secondAction = it as dg.a_2
                val changed3 = app.workdetail.SupportUtils.restartGroupChanged(composer, false, 1071223164, to)
                it = composer.G()
                if (changed3 || it === Empty) {
                    it = RouteForwarder(4, to)
                    composer.b0(it)
                }
                val firstRoute = it as dg.c_2
                val changed4 = app.workdetail.SupportUtils.restartGroupChanged(composer, false, 1071233267, to)
                it = composer.G()
                if (changed4 || it === Empty) {
                    it = RouteForwarder(5, to)
                    composer.b0(it)
                }
                val secondRoute = it as dg.c_2
                composer.p(false)
                // Arguments are passed in the order they were built: two RouteNavigator2 actions
                // first, then two RouteForwarder routes.
                app.compose.UiHelper.NavigationMenuScreen(firstAction, secondAction, firstRoute, secondRoute, null, composer, 0)
            }
            else -> {
                // This branch builds five RouteForwarder routes (6 to 10) and one RouteNavigator2
                // (6), and SearchScreen receives the navigator fifth, between the fourth and fifth
                // routes.
                composer.R(1071239785)
                val to = destination
                val changed = composer.f(to)
                var it = composer.G()
                val Empty = y0.n_2.a
                if (changed || it === Empty) {
                    it = RouteForwarder(6, to)
                    composer.b0(it)
                }
                val firstRoute = it as dg.c_2
                val changed2 = app.workdetail.SupportUtils.restartGroupChanged(composer, false, 1071242216, to)
                it = composer.G()
                if (changed2 || it === Empty) {
                    it = RouteForwarder(7, to)
                    composer.b0(it)
                }
                val secondRoute = it as dg.c_2
                val changed3 = app.workdetail.SupportUtils.restartGroupChanged(composer, false, 1071244748, to)
                it = composer.G()
                if (changed3 || it === Empty) {
                    it = RouteForwarder(8, to)
                    composer.b0(it)
                }
                val thirdRoute = it as dg.c_2
                val changed4 = app.workdetail.SupportUtils.restartGroupChanged(composer, false, 1071247437, to)
                it = composer.G()
                if (changed4 || it === Empty) {
                    it = RouteForwarder(9, to)
                    composer.b0(it)
                }
                val fourthRoute = it as dg.c_2
                val changed5 = app.workdetail.SupportUtils.restartGroupChanged(composer, false, 1071250083, to)
                it = composer.G()
                if (changed5 || it === Empty) {
                    it = RouteNavigator2(6, to)
                    composer.b0(it)
                }
                val action = it as dg.a_2
                val changed6 = app.workdetail.SupportUtils.restartGroupChanged(composer, false, 1071258057, to)
                it = composer.G()
                if (changed6 || it === Empty) {
                    it = RouteForwarder(10, to)
                    composer.b0(it)
                }
                val fifthRoute = it as dg.c_2
                composer.p(false)
                app.search.ui.SearchComponentsKt.SearchScreen(firstRoute, secondRoute, thirdRoute, fourthRoute, action, fifthRoute, null, composer, 0)
            }
        }
        // All three branches fall through to this one shared return value.
        return qf.x_2.a
    }
}
