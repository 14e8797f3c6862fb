/*
 * Renders one destination of the navigation graph. It is called as a Function4 with an animation
 * scope, a back stack entry, the Composer and an Int, and routeIndex, fixed at construction,
 * chooses which screen composable to emit. For that screen it builds callbacks from navController
 * and caches them in the composition's slot table through rememberedValue and
 * updateRememberedValue. A cached callback is rebuilt only when its slot is still Composer.Empty
 * or the controller check reports a change, so later compositions pass the same callback objects
 * to the screen. A few routes decode their arguments from the back stack entry first, and routes
 * 25 to 28 hand off to private helpers built the same way.
 */
package app.navigation

import album.AlbumDetailScreen
import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.toRoute
import com.ixrolin.xiang.ui.navigation.Route
import composers.ComposersScreen
import events.EventsScreen
import favorites.UserFavoritesScreen
import io.sentry.config.a_2
import library.LibraryScreen
import library.PlaylistScreen
import app.auth.LoginScreen
import nowplaying.NowPlayingScreen
import onboarding.WelcomeScreen
import parcel.ComposeParcelUtils
import paywall.PaywallScreen
import profile.AccountScreen
import profile.ProfileScreen
import purchase.PurchaseHistoryScreen
import purchase.PurchaseScreen
import recent.RecentSearchesScreen
import recent.RecentlyPlayedScreen
import screens.AboutScreen
import screens.HelpScreen
import screens.LicensesScreen
import screens.NoteInfoScreen
import screens.ProgramNoteScreen
import screens.SearchScreen
import screens.SettingsScreen
import share.ShareScreen
import social.FollowingScreen
import social.SocialScreen
import support.ContactScreen
import support.FaqScreen

/**
 * Content of the navigation graph's composable destinations; [routeIndex] selects the screen,
 * whose callbacks are remembered against [navController].
 */
@Suppress("UNCHECKED_CAST")
class NavScreenContent(
    val navController: NavController,
    val routeIndex: Int
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {

    /**
     * routeIndex is a val, so one instance picks the same branch on every composition. The opt-in
     * allows internal Composer API such as consume, which route 5 uses to read LocalContext
     * straight from the composer. Apart from the branches that delegate, every branch caches its
     * callbacks inside replace groups, ends every group, and then calls its screen with the
     * composer.
     */
    @OptIn(InternalComposeApi::class)
    override fun invoke(timeline: AnimatedContentScope, backStackEntry: NavBackStackEntry, composer: Composer, index: Int) {
        when (routeIndex) {
            0 -> {
                // The replace group gives this branch's remembered slots their own keyed region.
                // Every startReplaceGroup must be matched by endReplaceGroup before the screen is
                // called, or the composer's group nesting is left unbalanced for everything
                // emitted afterwards.
                composer.startReplaceGroup(1071307549)
                // changedInstance compares navController by identity with the value recorded at
                // this position on the previous composition, then records the current one. It
                // returns true only when a different controller object is passed in.
                val actionChanged = composer.changedInstance(navController)
                var action = composer.rememberedValue()
                // rememberedValue returns Composer.Empty when the slot has never been written. On
                // the first pass the slot is Empty, so a NavAction is built and stored. On a later
                // pass with the same controller both tests are false, and AlbumDetailScreen
                // receives the identical object again.
                if (actionChanged || action === Composer.Empty) {
                    action = NavAction(navController, 2)
                    composer.updateRememberedValue(action)
                }
                // This cast is unchecked, and the class-level suppression covers it. The slot
                // holds whatever was last stored at this position. On this path that is a
                // NavAction, which must implement Function0 or the cast throws ClassCastException.
                val onAction = action as () -> Unit
                composer.endReplaceGroup()
                // The screen is called after endReplaceGroup, so the screen's own groups sit
                // outside this branch's callback group.
                AlbumDetailScreen(onAction, null, composer, 0)
            }
            1 -> {
                composer.startReplaceGroup(-470079546)
                val backChanged = composer.changedInstance(navController)
                var back = composer.rememberedValue()
                val empty = Composer.Empty
                if (backChanged || back === empty) {
                    // This is a bound reference to the no-argument popBackStack of this particular
                    // controller. Because its type is () -> Unit, the Boolean result is dropped,
                    // and the screen cannot tell whether an entry was actually popped.
                    val popBackStack: () -> Unit = navController::popBackStack
                    // The reference is stored first and then assigned to back, so the slot and the
                    // local hold one object. Later passes return this cached reference instead of
                    // creating a new one.
                    composer.updateRememberedValue(popBackStack)
                    back = popBackStack
                }
                val onBack = back as () -> Unit
                // This is the second remembered slot in the same group. nextGroupChanged receives
                // the composer, a key and navController. Its Boolean decides whether the cached
                // callback is stale, the same role changedInstance plays for the first slot.
                val purchaseChanged = ComposeGroups.nextGroupChanged(composer, false, -470077311, navController)
                var purchase = composer.rememberedValue()
                if (purchaseChanged || purchase === empty) {
                    // RouteNavigator is cast to a two-argument callback, unlike the zero- and
                    // one-argument callbacks built from NavAction and NavArgAction.
                    purchase = RouteNavigator(navController, 0)
                    composer.updateRememberedValue(purchase)
                }
                val onPurchase = purchase as (Any?, Any?) -> Unit
                composer.endReplaceGroup()
                // PurchaseScreen takes the back callback and then the two-argument callback. Their
                // function types differ, so passing them in the wrong order would not compile.
                PurchaseScreen(onBack, onPurchase, null, composer, 0)
            }
            2 -> {
                composer.startReplaceGroup(-470067674)
                val backChanged = composer.changedInstance(navController)
                var back = composer.rememberedValue()
                if (backChanged || back === Composer.Empty) {
                    val popBackStack: () -> Unit = navController::popBackStack
                    composer.updateRememberedValue(popBackStack)
                    back = popBackStack
                }
                val onBack = back as () -> Unit
                composer.endReplaceGroup()
                // This is the same AlbumDetailScreen as route 0, but its callback here pops the
                // back stack instead of running a NavAction.
                AlbumDetailScreen(onBack, null, composer, 0)
            }
            3 -> {
                // The arguments are decoded from the entry into Route.ProgramNote before the group
                // opens, and only workMbid is passed on. The value is read again on every
                // composition and is not remembered, so the screen always receives the current
                // entry's value.
                val workMbid = backStackEntry.toRoute<Route.ProgramNote>().workMbid
                composer.startReplaceGroup(-470059354)
                val backChanged = composer.changedInstance(navController)
                var back = composer.rememberedValue()
                val empty = Composer.Empty
                if (backChanged || back === empty) {
                    val popBackStack: () -> Unit = navController::popBackStack
                    composer.updateRememberedValue(popBackStack)
                    back = popBackStack
                }
                val onBack = back as () -> Unit
                // Slots are matched by position inside the group. The back, navigate and action
                // slots must be read in this same order on every composition, or each read would
                // return the object cached for a different callback.
                val navigateChanged = ComposeGroups.nextGroupChanged(composer, false, -470057345, navController)
                var navigate = composer.rememberedValue()
                if (navigateChanged || navigate === empty) {
                    navigate = NavArgAction(navController, 6)
                    composer.updateRememberedValue(navigate)
                }
                val onNavigate = navigate as (Any?) -> Unit
                val actionChanged = ComposeGroups.nextGroupChanged(composer, false, -470054602, navController)
                var action = composer.rememberedValue()
                if (actionChanged || action === empty) {
                    action = NavAction(navController, 4)
                    composer.updateRememberedValue(action)
                }
                val onAction = action as () -> Unit
                composer.endReplaceGroup()
                // The arguments are passed as workMbid, back, the one-argument navigate callback,
                // then the zero-argument action. Swapping the two callbacks would not compile,
                // because their function types differ.
                ProgramNoteScreen(workMbid, onBack, onNavigate, onAction, null, composer, 0)
            }
            4 -> {
                // This context comes from the route's decoded arguments and is passed unchanged to
                // PaywallScreen. It is separate from the LocalContext that route 5 reads from the
                // composer.
                val context = backStackEntry.toRoute<Route.Paywall>().context
                composer.startReplaceGroup(-470045882)
                val backChanged = composer.changedInstance(navController)
                var back = composer.rememberedValue()
                if (backChanged || back === Composer.Empty) {
                    val popBackStack: () -> Unit = navController::popBackStack
                    // Here the reference is assigned to back before it is stored. The effect is
                    // the same as the other branches' order: the slot and the local end up holding
                    // one object.
                    back = popBackStack
                    composer.updateRememberedValue(back)
                }
                val onBack = back as () -> Unit
                composer.endReplaceGroup()
                PaywallScreen(context, onBack, null, composer, 0)
            }
            5 -> {
                // The current Context is read from the composer outside any replace group, on
                // every composition. The share callback below is keyed on this instance.
                val context: Context = composer.consume(LocalContext)
                composer.startReplaceGroup(-470039575)
                // This slot has no key. ComposeParcelUtils is created once, when the slot is
                // empty, and is kept while this group stays in the composition, even if
                // navController or the Context changes.
                var parcel = composer.rememberedValue()
                val empty = Composer.Empty
                if (parcel === empty) {
                    parcel = ComposeParcelUtils()
                    composer.updateRememberedValue(parcel)
                }
                val parcelUtils = parcel as ComposeParcelUtils
                // The unkeyed parcel slot comes first, and the controller-keyed back and save
                // slots follow it. Inserting or reordering a remembered read here would shift
                // every later slot lookup in this group.
                val backChanged = ComposeGroups.nextGroupChanged(composer, false, -470034618, navController)
                var back = composer.rememberedValue()
                if (backChanged || back === empty) {
                    val popBackStack: () -> Unit = navController::popBackStack
                    composer.updateRememberedValue(popBackStack)
                    back = popBackStack
                }
                val onBack = back as () -> Unit
                val saveChanged = ComposeGroups.nextGroupChanged(composer, false, -470032482, navController)
                var save = composer.rememberedValue()
                if (saveChanged || save === empty) {
                    save = NavArgAction(navController, 7)
                    composer.updateRememberedValue(save)
                }
                val onSave = save as (Any?) -> Unit
                // The first group is closed and a second one opened. The Context-keyed share
                // callback and the follow callback therefore live in their own keyed region,
                // separate from the navController-only callbacks.
                composer.endReplaceGroup()
                composer.startReplaceGroup(-470021771)
                // Only the identity of the Context is checked here. parcelUtils is left out of the
                // key because it is the remembered instance from the group above.
                val contextChanged = composer.changedInstance(context)
                var share = composer.rememberedValue()
                if (contextChanged || share === empty) {
                    // ContextCallback captures parcelUtils and context. A different Context
                    // instance replaces the stored callback, so the cached callback no longer
                    // refers to the earlier Context.
                    share = ContextCallback(0, parcelUtils, context)
                    composer.updateRememberedValue(share)
                }
                val onShare = share as (Any?) -> Unit
                // The follow slot is keyed on navController, not on the Context. A change to only
                // the Context rebuilds the share callback and leaves this one cached.
                val followChanged = ComposeGroups.nextGroupChanged(composer, false, -470016312, navController)
                var follow = composer.rememberedValue()
                if (followChanged || follow === empty) {
                    follow = NavAction(navController, 5)
                    composer.updateRememberedValue(follow)
                }
                val onFollow = follow as () -> Unit
                composer.endReplaceGroup()
                // ShareScreen receives back, the one-argument save, the one-argument share and the
                // zero-argument follow callbacks, in the order they were read from their slots.
                ShareScreen(onBack, onSave, onShare, onFollow, null, composer, 0)
            }
            // Routes 6, 7 and 8 have the same shape: a back callback plus one NavArgAction
            // callback, each keyed on navController. They differ only in the screen and the
            // integer given to NavArgAction.
            6 -> {
                composer.startReplaceGroup(-470007226)
                val backChanged = composer.changedInstance(navController)
                var back = composer.rememberedValue()
                val empty = Composer.Empty
                if (backChanged || back === empty) {
                    val popBackStack: () -> Unit = navController::popBackStack
                    composer.updateRememberedValue(popBackStack)
                    back = popBackStack
                }
                val onBack = back as () -> Unit
                val navigateChanged = ComposeGroups.nextGroupChanged(composer, false, -470005270, navController)
                var navigate = composer.rememberedValue()
                if (navigateChanged || navigate === empty) {
                    navigate = NavArgAction(navController, 8)
                    composer.updateRememberedValue(navigate)
                }
                val onNavigate = navigate as (Any?) -> Unit
                composer.endReplaceGroup()
                // The one-argument navigate callback is passed second, after back, which matches
                // how LibraryScreen and PurchaseHistoryScreen are called in the next two routes.
                ComposersScreen(onBack, onNavigate, null, composer, 0)
            }
            7 -> {
                composer.startReplaceGroup(-469996154)
                val backChanged = composer.changedInstance(navController)
                var back = composer.rememberedValue()
                val empty = Composer.Empty
                if (backChanged || back === empty) {
                    val popBackStack: () -> Unit = navController::popBackStack
                    composer.updateRememberedValue(popBackStack)
                    back = popBackStack
                }
                val onBack = back as () -> Unit
                val navigateChanged = ComposeGroups.nextGroupChanged(composer, false, -469994176, navController)
                var navigate = composer.rememberedValue()
                if (navigateChanged || navigate === empty) {
                    navigate = NavArgAction(navController, 9)
                    composer.updateRememberedValue(navigate)
                }
                val onNavigate = navigate as (Any?) -> Unit
                composer.endReplaceGroup()
                LibraryScreen(onBack, onNavigate, null, composer, 0)
            }
            8 -> {
                composer.startReplaceGroup(-469985178)
                val backChanged = composer.changedInstance(navController)
                var back = composer.rememberedValue()
                val empty = Composer.Empty
                if (backChanged || back === empty) {
                    val popBackStack: () -> Unit = navController::popBackStack
                    composer.updateRememberedValue(popBackStack)
                    back = popBackStack
                }
                val onBack = back as () -> Unit
                val navigateChanged = ComposeGroups.nextGroupChanged(composer, false, -469983162, navController)
                var navigate = composer.rememberedValue()
                if (navigateChanged || navigate === empty) {
                    navigate = NavArgAction(navController, 10)
                    composer.updateRememberedValue(navigate)
                }
                val onNavigate = navigate as (Any?) -> Unit
                composer.endReplaceGroup()
                PurchaseHistoryScreen(onBack, onNavigate, null, composer, 0)
            }
            // Routes 2, 9 and 12 through 18 share this shape: one group, one navController-keyed
            // back callback, then the screen. Adding a callback to any of them means adding
            // another keyed slot before endReplaceGroup.
            9 -> {
                composer.startReplaceGroup(-469975642)
                val backChanged = composer.changedInstance(navController)
                var back = composer.rememberedValue()
                if (backChanged || back === Composer.Empty) {
                    val popBackStack: () -> Unit = navController::popBackStack
                    composer.updateRememberedValue(popBackStack)
                    back = popBackStack
                }
                val onBack = back as () -> Unit
                composer.endReplaceGroup()
                AccountScreen(onBack, null, composer, 0)
            }
            // Here the slots are read in the order action, navigate, back, which differs from the
            // other routes. Only the order within this group matters for the slot lookups, and
            // RecentlyPlayedScreen receives the callbacks in that same order.
            10 -> {
                composer.startReplaceGroup(-469969516)
                val actionChanged = composer.changedInstance(navController)
                var action = composer.rememberedValue()
                val empty = Composer.Empty
                if (actionChanged || action === empty) {
                    // A NavAction is stored in the first slot of this group. Its staleness check
                    // is changedInstance, while the next two slots rely on nextGroupChanged.
                    action = NavAction(navController, 6)
                    composer.updateRememberedValue(action)
                }
                val onAction = action as () -> Unit
                val navigateChanged = ComposeGroups.nextGroupChanged(composer, false, -469963255, navController)
                var navigate = composer.rememberedValue()
                if (navigateChanged || navigate === empty) {
                    navigate = NavArgAction(navController, 11)
                    composer.updateRememberedValue(navigate)
                }
                val onNavigate = navigate as (Any?) -> Unit
                val backChanged = ComposeGroups.nextGroupChanged(composer, false, -469961434, navController)
                var back = composer.rememberedValue()
                if (backChanged || back === empty) {
                    val popBackStack: () -> Unit = navController::popBackStack
                    composer.updateRememberedValue(popBackStack)
                    back = popBackStack
                }
                val onBack = back as () -> Unit
                composer.endReplaceGroup()
                RecentlyPlayedScreen(onAction, onNavigate, onBack, null, composer, 0)
            }
            // LoginScreen has no back callback; its only callback is a NavAction. Routes 0 and 22
            // follow the same single-action shape.
            11 -> {
                composer.startReplaceGroup(-470247588)
                val actionChanged = composer.changedInstance(navController)
                var action = composer.rememberedValue()
                if (actionChanged || action === Composer.Empty) {
                    action = NavAction(navController, 3)
                    composer.updateRememberedValue(action)
                }
                val onAction = action as () -> Unit
                composer.endReplaceGroup()
                // The action is the screen's first argument, followed by null and the composer,
                // the same trailing arguments every screen call in this file passes.
                LoginScreen(onAction, null, composer, 0)
            }
            12 -> {
                composer.startReplaceGroup(-469956090)
                val backChanged = composer.changedInstance(navController)
                var back = composer.rememberedValue()
                if (backChanged || back === Composer.Empty) {
                    val popBackStack: () -> Unit = navController::popBackStack
                    composer.updateRememberedValue(popBackStack)
                    back = popBackStack
                }
                val onBack = back as () -> Unit
                composer.endReplaceGroup()
                AboutScreen(onBack, null, composer, 0)
            }
            13 -> {
                composer.startReplaceGroup(-469951066)
                val backChanged = composer.changedInstance(navController)
                var back = composer.rememberedValue()
                if (backChanged || back === Composer.Empty) {
                    val popBackStack: () -> Unit = navController::popBackStack
                    composer.updateRememberedValue(popBackStack)
                    back = popBackStack
                }
                val onBack = back as () -> Unit
                composer.endReplaceGroup()
                NowPlayingScreen(onBack, null, composer, 0)
            }
            14 -> {
                composer.startReplaceGroup(-469945914)
                val backChanged = composer.changedInstance(navController)
                var back = composer.rememberedValue()
                if (backChanged || back === Composer.Empty) {
                    val popBackStack: () -> Unit = navController::popBackStack
                    composer.updateRememberedValue(popBackStack)
                    back = popBackStack
                }
                val onBack = back as () -> Unit
                composer.endReplaceGroup()
                FaqScreen(onBack, null, composer, 0)
            }
            15 -> {
                composer.startReplaceGroup(-469940890)
                val backChanged = composer.changedInstance(navController)
                var back = composer.rememberedValue()
                if (backChanged || back === Composer.Empty) {
                    val popBackStack: () -> Unit = navController::popBackStack
                    composer.updateRememberedValue(popBackStack)
                    back = popBackStack
                }
                val onBack = back as () -> Unit
                composer.endReplaceGroup()
                HelpScreen(onBack, null, composer, 0)
            }
            16 -> {
                composer.startReplaceGroup(-469934938)
                val backChanged = composer.changedInstance(navController)
                var back = composer.rememberedValue()
                if (backChanged || back === Composer.Empty) {
                    val popBackStack: () -> Unit = navController::popBackStack
                    composer.updateRememberedValue(popBackStack)
                    back = popBackStack
                }
                val onBack = back as () -> Unit
                composer.endReplaceGroup()
                ContactScreen(onBack, null, composer, 0)
            }
            17 -> {
                composer.startReplaceGroup(-469928538)
                val backChanged = composer.changedInstance(navController)
                var back = composer.rememberedValue()
                if (backChanged || back === Composer.Empty) {
                    val popBackStack: () -> Unit = navController::popBackStack
                    composer.updateRememberedValue(popBackStack)
                    back = popBackStack
                }
                val onBack = back as () -> Unit
                composer.endReplaceGroup()
                NoteInfoScreen(onBack, null, composer, 0)
            }
            18 -> {
                composer.startReplaceGroup(-469922010)
                val backChanged = composer.changedInstance(navController)
                var back = composer.rememberedValue()
                if (backChanged || back === Composer.Empty) {
                    val popBackStack: () -> Unit = navController::popBackStack
                    composer.updateRememberedValue(popBackStack)
                    back = popBackStack
                }
                val onBack = back as () -> Unit
                composer.endReplaceGroup()
                LicensesScreen(onBack, null, composer, 0)
            }
            // Six callbacks are cached in six consecutive slots of one group. The back slot is
            // checked with changedInstance, and the other five each get their own nextGroupChanged
            // check against the same controller.
            19 -> {
                composer.startReplaceGroup(-469915898)
                val backChanged = composer.changedInstance(navController)
                var back = composer.rememberedValue()
                val empty = Composer.Empty
                if (backChanged || back === empty) {
                    val popBackStack: () -> Unit = navController::popBackStack
                    back = popBackStack
                    composer.updateRememberedValue(back)
                }
                val onBack = back as () -> Unit
                val navigateChanged = ComposeGroups.nextGroupChanged(composer, false, -469914011, navController)
                var navigate = composer.rememberedValue()
                if (navigateChanged || navigate === empty) {
                    navigate = NavArgAction(navController, 12)
                    composer.updateRememberedValue(navigate)
                }
                val onNavigate = navigate as (Any?) -> Unit
                val routeChanged = ComposeGroups.nextGroupChanged(composer, false, -469911039, navController)
                var route = composer.rememberedValue()
                if (routeChanged || route === empty) {
                    // This branch mixes callback kinds: one two-argument RouteNavigator sits
                    // between single-argument NavArgAction callbacks.
                    route = RouteNavigator(navController, 1)
                    composer.updateRememberedValue(route)
                }
                val onRoute = route as (Any?, Any?) -> Unit
                val navigate2Changed = ComposeGroups.nextGroupChanged(composer, false, -469905316, navController)
                var navigate2 = composer.rememberedValue()
                if (navigate2Changed || navigate2 === empty) {
                    navigate2 = NavArgAction(navController, 13)
                    composer.updateRememberedValue(navigate2)
                }
                val onNavigate2 = navigate2 as (Any?) -> Unit
                val navigate3Changed = ComposeGroups.nextGroupChanged(composer, false, -469902625, navController)
                var navigate3 = composer.rememberedValue()
                if (navigate3Changed || navigate3 === empty) {
                    navigate3 = NavArgAction(navController, 14)
                    composer.updateRememberedValue(navigate3)
                }
                val onNavigate3 = navigate3 as (Any?) -> Unit
                val navigate4Changed = ComposeGroups.nextGroupChanged(composer, false, -469899808, navController)
                var navigate4 = composer.rememberedValue()
                if (navigate4Changed || navigate4 === empty) {
                    navigate4 = NavArgAction(navController, 15)
                    composer.updateRememberedValue(navigate4)
                }
                val onNavigate4 = navigate4 as (Any?) -> Unit
                composer.endReplaceGroup()
                // SocialScreen receives the callbacks in slot order: back, navigate, the
                // two-argument route, then the remaining three navigate callbacks.
                SocialScreen(onBack, onNavigate, onRoute, onNavigate2, onNavigate3, onNavigate4, null, composer, 0)
            }
            20 -> {
                // This is the largest branch, with ten callbacks in ten slots. Nine of them are
                // keyed through nextGroupChanged and one, the back slot, through changedInstance,
                // and all ten are passed to ProfileScreen in slot order.
                composer.startReplaceGroup(-469892794)
                val backChanged = composer.changedInstance(navController)
                var back = composer.rememberedValue()
                val empty = Composer.Empty
                if (backChanged || back === empty) {
                    val popBackStack: () -> Unit = navController::popBackStack
                    back = popBackStack
                    composer.updateRememberedValue(back)
                }
                val onBack = back as () -> Unit
                val routeChanged = ComposeGroups.nextGroupChanged(composer, false, -469890783, navController)
                var route = composer.rememberedValue()
                if (routeChanged || route === empty) {
                    // RouteNavigator again supplies the only two-argument callback in this branch.
                    // The eight NavArgAction callbacks that follow are all single-argument.
                    route = RouteNavigator(navController, 2)
                    composer.updateRememberedValue(route)
                }
                val onRoute = route as (Any?, Any?) -> Unit
                val navigate1Changed = ComposeGroups.nextGroupChanged(composer, false, -469885060, navController)
                var navigate1 = composer.rememberedValue()
                if (navigate1Changed || navigate1 === empty) {
                    navigate1 = NavArgAction(navController, 16)
                    composer.updateRememberedValue(navigate1)
                }
                val onNavigate1 = navigate1 as (Any?) -> Unit
                val navigate2Changed = ComposeGroups.nextGroupChanged(composer, false, -469882369, navController)
                var navigate2 = composer.rememberedValue()
                if (navigate2Changed || navigate2 === empty) {
                    navigate2 = NavArgAction(navController, 17)
                    composer.updateRememberedValue(navigate2)
                }
                val onNavigate2 = navigate2 as (Any?) -> Unit
                val navigate3Changed = ComposeGroups.nextGroupChanged(composer, false, -469879552, navController)
                var navigate3 = composer.rememberedValue()
                if (navigate3Changed || navigate3 === empty) {
                    navigate3 = NavArgAction(navController, 18)
                    composer.updateRememberedValue(navigate3)
                }
                val onNavigate3 = navigate3 as (Any?) -> Unit
                val navigate4Changed = ComposeGroups.nextGroupChanged(composer, false, -469876559, navController)
                var navigate4 = composer.rememberedValue()
                if (navigate4Changed || navigate4 === empty) {
                    navigate4 = NavArgAction(navController, 19)
                    composer.updateRememberedValue(navigate4)
                }
                val onNavigate4 = navigate4 as (Any?) -> Unit
                val navigate5Changed = ComposeGroups.nextGroupChanged(composer, false, -469873171, navController)
                var navigate5 = composer.rememberedValue()
                if (navigate5Changed || navigate5 === empty) {
                    navigate5 = NavArgAction(navController, 20)
                    composer.updateRememberedValue(navigate5)
                }
                val onNavigate5 = navigate5 as (Any?) -> Unit
                val navigate6Changed = ComposeGroups.nextGroupChanged(composer, false, -469869867, navController)
                var navigate6 = composer.rememberedValue()
                if (navigate6Changed || navigate6 === empty) {
                    navigate6 = NavArgAction(navController, 21)
                    composer.updateRememberedValue(navigate6)
                }
                val onNavigate6 = navigate6 as (Any?) -> Unit
                val navigate7Changed = ComposeGroups.nextGroupChanged(composer, false, -469866518, navController)
                var navigate7 = composer.rememberedValue()
                if (navigate7Changed || navigate7 === empty) {
                    navigate7 = NavArgAction(navController, 22)
                    composer.updateRememberedValue(navigate7)
                }
                val onNavigate7 = navigate7 as (Any?) -> Unit
                // This is the last cached slot in the group. Any callback added after it must come
                // before endReplaceGroup so it stays inside the keyed region.
                val navigate8Changed = ComposeGroups.nextGroupChanged(composer, false, -469857391, navController)
                var navigate8 = composer.rememberedValue()
                if (navigate8Changed || navigate8 === empty) {
                    navigate8 = NavArgAction(navController, 23)
                    composer.updateRememberedValue(navigate8)
                }
                val onNavigate8 = navigate8 as (Any?) -> Unit
                composer.endReplaceGroup()
                // ProfileScreen's parameters must line up with the slot order: back, route, then
                // navigate callbacks 1 to 8. The eight navigate callbacks share one function type,
                // so misordering them would still compile but would route actions to the wrong
                // NavArgAction.
                ProfileScreen(
                    onBack, onRoute, onNavigate1, onNavigate2, onNavigate3, onNavigate4,
                    onNavigate5, onNavigate6, onNavigate7, onNavigate8, null, composer, 0
                )
            }
            21 -> {
                composer.startReplaceGroup(-469845434)
                val backChanged = composer.changedInstance(navController)
                var back = composer.rememberedValue()
                val empty = Composer.Empty
                if (backChanged || back === empty) {
                    val popBackStack: () -> Unit = navController::popBackStack
                    composer.updateRememberedValue(popBackStack)
                    back = popBackStack
                }
                val onBack = back as () -> Unit
                val routeChanged = ComposeGroups.nextGroupChanged(composer, false, -469843423, navController)
                var route = composer.rememberedValue()
                if (routeChanged || route === empty) {
                    route = RouteNavigator(navController, 3)
                    composer.updateRememberedValue(route)
                }
                val onRoute = route as (Any?, Any?) -> Unit
                composer.endReplaceGroup()
                // EventsScreen receives back and the two-argument route callback, with the same
                // group layout as routes 23 and 1.
                EventsScreen(onBack, onRoute, null, composer, 0)
            }
            22 -> {
                composer.startReplaceGroup(-470227597)
                val actionChanged = composer.changedInstance(navController)
                var action = composer.rememberedValue()
                if (actionChanged || action === Composer.Empty) {
                    action = NavAction(navController, 7)
                    composer.updateRememberedValue(action)
                }
                val onAction = action as () -> Unit
                composer.endReplaceGroup()
                // WelcomeScreen, like LoginScreen, has no back callback and receives only a
                // NavAction built from the controller.
                WelcomeScreen(onAction, null, composer, 0)
            }
            23 -> {
                composer.startReplaceGroup(-469833210)
                val backChanged = composer.changedInstance(navController)
                var back = composer.rememberedValue()
                val empty = Composer.Empty
                if (backChanged || back === empty) {
                    val popBackStack: () -> Unit = navController::popBackStack
                    composer.updateRememberedValue(popBackStack)
                    back = popBackStack
                }
                val onBack = back as () -> Unit
                val routeChanged = ComposeGroups.nextGroupChanged(composer, false, -469831199, navController)
                var route = composer.rememberedValue()
                if (routeChanged || route === empty) {
                    route = RouteNavigator(navController, 4)
                    composer.updateRememberedValue(route)
                }
                val onRoute = route as (Any?, Any?) -> Unit
                composer.endReplaceGroup()
                // This call receives the back callback and a two-argument RouteNavigator, built
                // the same way as in route 21.
                a_2.l(onBack, onRoute, null, composer, 0)
            }
            24 -> {
                composer.startReplaceGroup(-469820474)
                val backChanged = composer.changedInstance(navController)
                var back = composer.rememberedValue()
                val empty = Composer.Empty
                if (backChanged || back === empty) {
                    val popBackStack: () -> Unit = navController::popBackStack
                    composer.updateRememberedValue(popBackStack)
                    back = popBackStack
                }
                val onBack = back as () -> Unit
                val navigateChanged = ComposeGroups.nextGroupChanged(composer, false, -469818465, navController)
                var navigate = composer.rememberedValue()
                if (navigateChanged || navigate === empty) {
                    navigate = NavArgAction(navController, 25)
                    composer.updateRememberedValue(navigate)
                }
                val onNavigate = navigate as (Any?) -> Unit
                val navigate2Changed = ComposeGroups.nextGroupChanged(composer, false, -469815648, navController)
                var navigate2 = composer.rememberedValue()
                if (navigate2Changed || navigate2 === empty) {
                    navigate2 = NavArgAction(navController, 26)
                    composer.updateRememberedValue(navigate2)
                }
                val onNavigate2 = navigate2 as (Any?) -> Unit
                composer.endReplaceGroup()
                // PlaylistScreen receives back and then two NavArgAction callbacks. Both have the
                // type (Any?) -> Unit, so their order here is not checked by the compiler.
                PlaylistScreen(onBack, onNavigate, onNavigate2, null, composer, 0)
            }
            // Routes 25 to 28 return the helper's Unit result straight away. Each helper opens and
            // closes its own replace group, so no group is left open in invoke.
            25 -> return showBackButtonScreen(timeline, backStackEntry, composer, index)
            26 -> return showPopBackScreen(timeline, backStackEntry, composer, index)
            27 -> return showFollowScreen(timeline, backStackEntry, composer, index)
            28 -> return showFavoritesScreen(timeline, backStackEntry, composer, index)
            else -> {
                composer.startReplaceGroup(-469760122)
                val backChanged = composer.changedInstance(navController)
                var back = composer.rememberedValue()
                val empty = Composer.Empty
                if (backChanged || back === empty) {
                    val popBackStack: () -> Unit = navController::popBackStack
                    composer.updateRememberedValue(popBackStack)
                    back = popBackStack
                }
                val onBack = back as () -> Unit
                val resultChanged = ComposeGroups.nextGroupChanged(composer, false, -469758080, navController)
                var result = composer.rememberedValue()
                if (resultChanged || result === empty) {
                    // NavResultAction is cast to a one-argument callback. It appears only here and
                    // in route 28, each time with a different integer.
                    result = NavResultAction(navController, 1)
                    composer.updateRememberedValue(result)
                }
                val onResult = result as (Any?) -> Unit
                val result2Changed = ComposeGroups.nextGroupChanged(composer, false, -469755397, navController)
                var result2 = composer.rememberedValue()
                if (result2Changed || result2 === empty) {
                    result2 = NavResultAction(navController, 2)
                    composer.updateRememberedValue(result2)
                }
                val onResult2 = result2 as (Any?) -> Unit
                composer.endReplaceGroup()
                // SettingsScreen takes back followed by the two NavResultAction callbacks. Both
                // result callbacks share one type, so their order is not checked by the compiler.
                SettingsScreen(onBack, onResult, onResult2, null, composer, 0)
            }
        }
    }

    /**
     * Route 25 shows FollowingScreen with a back callback and one NavArgAction callback, cached in
     * one group like the single-navigate routes in invoke.
     */
    private fun showBackButtonScreen(timeline: AnimatedContentScope, backStackEntry: NavBackStackEntry, composer: Composer, index: Int) {
        composer.startReplaceGroup(-469808698)
        val backChanged = composer.changedInstance(navController)
        var back = composer.rememberedValue()
        val empty = Composer.Empty
        if (backChanged || back === empty) {
            val popBackStack: () -> Unit = navController::popBackStack
            composer.updateRememberedValue(popBackStack)
            back = popBackStack
        }
        val onBack = back as () -> Unit
        val navigateChanged = ComposeGroups.nextGroupChanged(composer, false, -469806679, navController)
        var navigate = composer.rememberedValue()
        if (navigateChanged || navigate === empty) {
            navigate = NavArgAction(navController, 27)
            composer.updateRememberedValue(navigate)
        }
        val onNavigate = navigate as (Any?) -> Unit
        composer.endReplaceGroup()
        FollowingScreen(onBack, onNavigate, null, composer, 0)
    }

    /**
     * Route 26 shows RecentSearchesScreen with a back callback and a zero-argument NavAction, each
     * in its own navController-keyed slot.
     */
    private fun showPopBackScreen(timeline: AnimatedContentScope, backStackEntry: NavBackStackEntry, composer: Composer, index: Int) {
        composer.startReplaceGroup(-469799130)
        val backChanged = composer.changedInstance(navController)
        var back = composer.rememberedValue()
        val empty = Composer.Empty
        if (backChanged || back === empty) {
            val popBackStack: () -> Unit = navController::popBackStack
            composer.updateRememberedValue(popBackStack)
            back = popBackStack
        }
        val onBack = back as () -> Unit
        val actionChanged = ComposeGroups.nextGroupChanged(composer, false, -469797164, navController)
        var action = composer.rememberedValue()
        if (actionChanged || action === empty) {
            action = NavAction(navController, 8)
            composer.updateRememberedValue(action)
        }
        val onAction = action as () -> Unit
        composer.endReplaceGroup()
        RecentSearchesScreen(onBack, onAction, null, composer, 0)
    }

    /**
     * Route 27 shows SearchScreen with back and a NavArgAction callback. The two nulls come after
     * the callbacks, one more than the other screens take.
     */
    private fun showFollowScreen(timeline: AnimatedContentScope, backStackEntry: NavBackStackEntry, composer: Composer, index: Int) {
        composer.startReplaceGroup(-469786906)
        val backChanged = composer.changedInstance(navController)
        var back = composer.rememberedValue()
        val empty = Composer.Empty
        if (backChanged || back === empty) {
            val popBackStack: () -> Unit = navController::popBackStack
            composer.updateRememberedValue(popBackStack)
            back = popBackStack
        }
        val onBack = back as () -> Unit
        val navigateChanged = ComposeGroups.nextGroupChanged(composer, false, -469785047, navController)
        var navigate = composer.rememberedValue()
        if (navigateChanged || navigate === empty) {
            navigate = NavArgAction(navController, 28)
            composer.updateRememberedValue(navigate)
        }
        val onNavigate = navigate as (Any?) -> Unit
        composer.endReplaceGroup()
        // SearchScreen's two null arguments are passed literally and not remembered. Only the
        // callbacks come from the slot table.
        SearchScreen(onBack, onNavigate, null, null, composer, 0)
    }

    /**
     * Route 28 is the one route whose cached callback depends on route arguments as well as the
     * controller.
     */
    private fun showFavoritesScreen(timeline: AnimatedContentScope, backStackEntry: NavBackStackEntry, composer: Composer, index: Int) {
        // The decoded route is kept whole, not reduced to one field, because FavoritesAction below
        // captures it and the cache key compares it.
        val favorites = backStackEntry.toRoute<Route.UserFavorites>()
        composer.startReplaceGroup(-469776730)
        val backChanged = composer.changedInstance(navController)
        var back = composer.rememberedValue()
        val empty = Composer.Empty
        if (backChanged || back === empty) {
            val popBackStack: () -> Unit = navController::popBackStack
            composer.updateRememberedValue(popBackStack)
            back = popBackStack
        }
        val onBack = back as () -> Unit
        val navigateChanged = ComposeGroups.nextGroupChanged(composer, false, -469774688, navController)
        var navigate = composer.rememberedValue()
        if (navigateChanged || navigate === empty) {
            navigate = NavArgAction(navController, 29)
            composer.updateRememberedValue(navigate)
        }
        val onNavigate = navigate as (Any?) -> Unit
        val resultChanged = ComposeGroups.nextGroupChanged(composer, false, -469772005, navController)
        var result = composer.rememberedValue()
        if (resultChanged || result === empty) {
            // NavResultAction here gets a different integer from the two used in the else branch.
            // Each cached slot holds its own instance.
            result = NavResultAction(navController, 0)
            composer.updateRememberedValue(result)
        }
        val onResult = result as (Any?) -> Unit
        // Both checks run so the favorites route is recorded even when the controller changed.
        val favoritesChanged = ComposeGroups.nextGroupChanged(composer, false, -469769429, navController) or
            // changed compares favorites by equality with the previously recorded value. Returning
            // with an equal Route.UserFavorites keeps the old FavoritesAction. A favorites value
            // that is not equal rebuilds it even when the controller is the same instance.
            composer.changed(favorites)
        var favoritesAction = composer.rememberedValue()
        if (favoritesChanged || favoritesAction === empty) {
            // FavoritesAction captures both navController and favorites, which is why both values
            // take part in the staleness check above.
            favoritesAction = FavoritesAction(0, navController, favorites)
            composer.updateRememberedValue(favoritesAction)
        }
        val onFavoritesAction = favoritesAction as (Any?, Any?) -> Unit
        composer.endReplaceGroup()
        // UserFavoritesScreen receives back, navigate, result, then the two-argument favorites
        // callback, in slot order.
        UserFavoritesScreen(onBack, onNavigate, onResult, onFavoritesAction, null, composer, 0)
    }
}
