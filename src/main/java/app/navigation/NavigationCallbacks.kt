package app.navigation

import android.content.Intent
import android.os.Bundle
import com.ixrolin.xiang.ui.navigation.Route

/**
 * Each caseIndex fixes one navigation target. Every index above 11 falls to Onboarding with
 * NavOptionsAction(21).
 */
class NavigationCallbacks(val navController: l7.g0_2, val caseIndex: Int) : () -> Unit {
    override fun invoke() {
        when (caseIndex) {
            0 -> navController.n(Route.Calendar, NavigationAction(navController, 4))
            1 -> navController.n(Route.Search, NavigationAction(navController, 3))
            2 -> {
                // Navigate up; when the app was opened from a deep link, rebuild the task stack instead
                val n = navController
                val activity = n.b
                if (n.i() == 1) {
                    val extras = if (activity != null && activity.intent != null)
                        activity.intent.extras else null
                    // If the launch intent has no deep-link id array, the parents of the current
                    // node are walked instead. The first parent whose k differs from the id below
                    // it becomes the only destination of a new task.
                    if (extras?.getIntArray("android-support-nav:controller:deepLinkIds") == null) {
                        val currentNode = n.h()!!
                        var destId = currentNode.f
                        var parentId = currentNode.b
                        // If no parent's k ever differs, the loop ends and the method returns
                        // without navigating.
                        while (parentId != null) {
                            val parent = parentId
                            if (parent.k != destId) {
                                val args = Bundle()
                                // The launch intent, and any arguments matched from its data, are
                                // forwarded only when that intent carries data.
                                if (activity != null && activity.intent != null &&
                                    activity.intent.data != null) {
                                    args.putParcelable(
                                        "android-support-nav:controller:deepLinkIntent",
                                        activity.intent,
                                    )
                                    val graph = n.l(n.g)
                                    val matchingDeepLink = graph.l(
                                        a3.m(activity.intent),
                                        true,
                                        graph,
                                    )
                                    if (matchingDeepLink?.b != null) {
                                        args.putAll(matchingDeepLink.a.e(matchingDeepLink.b))
                                    }
                                }
                                val builder = o8.i_2(n)
                                val destinations = builder.d as ArrayList<Any?>
                                // The destination list is cleared first, so the new stack holds
                                // just this one parent.
                                destinations.clear()
                                destinations.add(l7.x_2(parent.f, null))
                                if (builder.c != null) {
                                    builder.N()
                                }
                                (builder.b as Intent).putExtra("android-support-nav:controller:deepLinkExtras", args)
                                builder.l().g()
                                // The activity is finished right after the builder runs. The
                                // return stops any further navigation in this call.
                                activity?.finish()
                                return
                            }
                            destId = parent.f
                            parentId = parent.b
                        }
                        return
                    }
                    // This branch is reached only when the intent does carry deep-link ids, and it
                    // runs only while n.f is true.
                    if (n.f) {
                        val deepLinkIntent = activity!!.intent
                        val deepLinkExtras = deepLinkIntent.extras!!
                        val deepLinkIds = rf.l.c0(deepLinkExtras.getIntArray("android-support-nav:controller:deepLinkIds")!!)
                        val deepLinkArgs = deepLinkExtras.getParcelableArrayList<Bundle?>("android-support-nav:controller:deepLinkArgs")
                        var previousDestinationId = (rf.s_2.R(deepLinkIds) as Number).toInt()
                        if (deepLinkArgs != null) {
                            rf.s_2.R(deepLinkArgs)
                        }
                        if (deepLinkIds.isNotEmpty()) {
                            val navGraph = n.j()
                            val deepLinkDestination = l7.g0_2.e(
                                previousDestinationId,
                                navGraph,
                                null,
                                false,
                            )
                            if (deepLinkDestination is l7.d0_2) {
                                previousDestinationId = f8.k0_2.u(deepLinkDestination).f
                            }
                            val currentDestination = n.h()
                            // The stack is rebuilt only when the resolved id equals the current
                            // destination's id. Otherwise nothing happens.
                            if (currentDestination != null && previousDestinationId == currentDestination.f) {
                                val builder = o8.i_2(n)
                                // The outgoing extras hold the original intent plus any extras
                                // saved by an earlier rebuild.
                                val args = r3.c_2.i(Pair("android-support-nav:controller:deepLinkIntent", deepLinkIntent))
                                val bundle = deepLinkExtras.getBundle("android-support-nav:controller:deepLinkExtras")
                                if (bundle != null) {
                                    args.putAll(bundle)
                                }
                                (builder.b as Intent).putExtra("android-support-nav:controller:deepLinkExtras", args)
                                // Ids and argument bundles are paired by position. When
                                // deepLinkArgs is present, it must be at least as long as
                                // deepLinkIds, or the index lookup throws.
                                deepLinkIds.forEachIndexed { i, id ->
                                    val destinationArgs = if (deepLinkArgs != null) deepLinkArgs[i] else null
                                    (builder.d as ArrayList<Any?>).add(l7.x_2((id as Number).toInt(), destinationArgs))
                                    if (builder.c != null) {
                                        builder.N()
                                    }
                                }
                                builder.l().g()
                                activity.finish()
                            }
                        }
                    }
                } else {
                    // Any other result from n.i() skips all deep-link handling.
                    n.q()
                }
            }
            3 -> navController.n(Route.OnboardingRegionScope, NavOptionsAction(12))
            4 -> l7.g0_2.p(navController, Route.Paywall(), null, 6)
            5 -> {
                val nc = navController
                // n.q() runs before SignIn is pushed, so SignIn lands on the stack that is left
                // after q().
                nc.q()
                l7.g0_2.p(nc, Route.SignIn, null, 6)
            }
            6 -> navController.n(Route.Onboarding, NavOptionsAction(13))
            7 -> l7.g0_2.p(navController, Route.SignIn, null, 6)
            8 -> navController.n(Route.Onboarding, NavOptionsAction(17))
            9 -> l7.g0_2.p(navController, Route.BlockedUsers, null, 6)
            10 -> navController.n(Route.Onboarding, NavOptionsAction(19))
            11 -> navController.n(Route.Root, NavOptionsAction(20))
            else -> navController.n(Route.Onboarding, NavOptionsAction(21))
        }
    }
}
