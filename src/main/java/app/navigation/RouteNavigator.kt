package app.navigation

import com.ixrolin.xiang.ui.navigation.Route

class RouteNavigator(
    navController: l7.g0_2,
    package_: Int,
) : dg.e_2 {
    @JvmField
    val package_: Int = package_

    @JvmField
    val navController: l7.g0_2 = navController

    override fun invoke(
        p1: Any?,
        p2: Any?
    ): Any? {
        val id = p1 as String
        // Only mode 5 opens the event reader, and there p2 may be null. Any other mode requires p2
        // to be a non-null String, or the cast throws.
        when (package_) {
            5 -> {
                l7.g0_2.p(navController, Route.EventProgramReader(id, p2 as String?), null, 6)
            }
            else -> {
                l7.g0_2.p(navController, Route.AlbumDetail(id, p2 as String, 4), null, 6)
            }
        }
        return qf.x_2.a
    }
}
