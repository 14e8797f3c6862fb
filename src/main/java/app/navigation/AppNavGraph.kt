/*
 * Packs eight callback bodies into one class: invoke picks a branch by package_ and casts the
 * three stored fields and its argument to the types that branch expects. Branch 0 adds six route
 * entries to a builder. Branches 1, 2 and 6 set state or start work from an event. Branches 3 to 5
 * describe list rows on a scope, and any other package_ forwards a selected Entry. One field holds
 * unrelated objects in different branches, so the creator and the branch must agree on types, or a
 * ClassCastException follows.
 */
package app.navigation

import app.analytics.Analytics
import app.analytics.EventCategory
import app.common.ApplySettingTask
import app.common.ListItemType
import app.entries.Entry
import app.entries.EntryContext
import app.feed.ListScreenState
import app.feed.LoadingIndicators
import app.items.ItemKeySelector
import app.lists.CallbackListItemContent
import app.async.ListItemContent
import app.lists.ListItemKeys
import app.lists.PagedListState
import app.paging.LoadMoreSentinel
import app.profile.ProfileDestination
import app.rows.RowItemKey
import app.rows.RowItemType
import app.settings.SettingsViewModel
import app.social.FollowViewModel
import app.social.SocialDialogState
import com.ixrolin.xiang.ui.navigation.Route
import y0.f2_2

class AppNavGraph : dg.c_2 {
    /**
     * Selects the branch in invoke. Values 0 to 6 have their own branches, and every other value,
     * negatives included, falls to the Entry branch.
     */
    @JvmField
    val package_: Int

    /**
     * Typed Any?, like the two fields below, because each branch casts it differently: branch 0
     * casts it to l7.g0_2 and branch 5 to List.
     */
    @JvmField
    val storefront: Any?

    @JvmField
    val canReadAlbumBooklet: Any?

    @JvmField
    val bookletState: Any?

    constructor(storefront: Any?, canReadAlbumBooklet: dg.c_2, bookletState: qf.c_2, package_: Int) {
        // Stores the arguments as given. This constructor takes storefront first and narrows the
        // other two to dg.c_2 and qf.c_2.
        this.package_ = package_
        this.storefront = storefront
        this.canReadAlbumBooklet = canReadAlbumBooklet
        this.bookletState = bookletState
    }

    /**
     * Takes canReadAlbumBooklet first and storefront second, the reverse of the constructor above,
     * so keeping positions when switching constructors stores each object in the other field.
     */
    constructor(canReadAlbumBooklet: Any?, storefront: Any?, bookletState: Any?, package_: Int) {
        this.package_ = package_
        this.canReadAlbumBooklet = canReadAlbumBooklet
        this.storefront = storefront
        this.bookletState = bookletState
    }

    /**
     * Every branch returns qf.x_2.a, and branch 6 is the only one that ignores p1.
     */
    override fun invoke(p1: Any?): Any? {
        when (package_) {
            0 -> {
                val onNavigate = canReadAlbumBooklet as dg.c_2
                val navController = storefront as l7.g0_2
                val state = bookletState as f2_2
                val builder = p1 as l7.e0_2
                // Each of the six blocks wraps a destination in g1.b_2 with its own fixed integer,
                // fetches an m7.i_2 from the builder's provider, and hands builder.d an m7.j_2
                // tying that object to one Route class and the content.
                val discoverContent = g1.b_2(true, 626967719, DiscoverDestination(0, onNavigate, navController))
                val provider = builder.g
                val discoverNavigator = provider.b(g8.u_2.H(m7.i_2::class.java)) as m7.i_2
                val discoverClass = kotlin.jvm.internal.x_2.a(Route.Discover::class.java)
                builder.d(m7.j_2(discoverNavigator, discoverClass, discoverContent))
                // Calendar, Library and Search share TabDestination and differ only by its first
                // argument, 0, 1 and 2. Discover and Profile also receive the controller, Profile
                // also gets the f2_2 state, and AlbumDetail gets the controller without
                // onNavigate.
                val calendarContent = g1.b_2(true, 111887966, TabDestination(0, onNavigate))
                val calendarNavigator = provider.b(g8.u_2.H(m7.i_2::class.java)) as m7.i_2
                val calendarClass = kotlin.jvm.internal.x_2.a(Route.Calendar::class.java)
                builder.d(m7.j_2(calendarNavigator, calendarClass, calendarContent))
                val libraryContent = g1.b_2(true, -41885089, TabDestination(1, onNavigate))
                val libraryNavigator = provider.b(g8.u_2.H(m7.i_2::class.java)) as m7.i_2
                val libraryClass = kotlin.jvm.internal.x_2.a(Route.Library::class.java)
                builder.d(m7.j_2(libraryNavigator, libraryClass, libraryContent))
                val searchContent = g1.b_2(true, -195658144, TabDestination(2, onNavigate))
                val searchNavigator = provider.b(g8.u_2.H(m7.i_2::class.java)) as m7.i_2
                val searchClass = kotlin.jvm.internal.x_2.a(Route.Search::class.java)
                builder.d(m7.j_2(searchNavigator, searchClass, searchContent))
                val profileContent = g1.b_2(true, -349431199, ProfileDestination(onNavigate, navController, state))
                val profileNavigator = provider.b(g8.u_2.H(m7.i_2::class.java)) as m7.i_2
                val profileClass = kotlin.jvm.internal.x_2.a(Route.Profile::class.java)
                builder.d(m7.j_2(profileNavigator, profileClass, profileContent))
                val albumContent = g1.b_2(true, -503204254, AlbumDetailDestination(navController, 0))
                val albumNavigator = provider.b(g8.u_2.H(m7.i_2::class.java)) as m7.i_2
                val albumClass = kotlin.jvm.internal.x_2.a(Route.AlbumDetail::class.java)
                builder.d(m7.j_2(albumNavigator, albumClass, albumContent))
            }
            1 -> {
                val selectionState = canReadAlbumBooklet as y0.v0_2
                val firstToggle = storefront as y0.v0_2
                val secondToggle = bookletState as y0.v0_2
                // p1 may be null, since it is cast to a nullable Set. After it is stored, both
                // toggles are written false, so each call leaves both cleared whatever they held.
                selectionState.setValue(p1 as Set<*>?)
                val off = false
                firstToggle.setValue(off)
                secondToggle.setValue(off)
            }
            2 -> {
                val onToggled = canReadAlbumBooklet as dg.a_2
                val viewModel = storefront as SettingsViewModel
                val dialogVisible = bookletState as y0.v0_2
                // p1 must be a non-null Boolean, or the cast throws.
                val enabled = p1 as Boolean
                // The dialog flag is cleared and onToggled runs before the call that carries
                // ApplySettingTask with the view model and the new value.
                dialogVisible.setValue(false)
                onToggled.invoke()
                pg.b0_2.v(
                    androidx.lifecycle.o0_2.i(viewModel), null, null, ApplySettingTask(viewModel, enabled, null), 3
                )
            }
            3 -> {
                val state = storefront as PagedListState
                val onItemClick = canReadAlbumBooklet as dg.c_2
                val onLoadMore = bookletState as dg.a_2
                val scope = p1 as d0.i_2
                // The item list feeds all four arguments of scope.Z: its size, keys from k2.m0_2
                // over ItemKeySelector(24), a ListItemType, and a ListItemContent with the click
                // callback.
                val items = state.items
                val keySelector = ItemKeySelector(24)
                val size = items.size
                val key = k2.m0_2(12, keySelector, items)
                val contentType = ListItemType(13, items)
                val itemContent = ListItemContent(items, onItemClick, 0)
                scope.Z(size, key, contentType, g1.b_2(true, -632812321, itemContent))
                // The two flags are checked separately, so neither, either or both extra entries
                // may follow the items; when both are set, the sentinel comes before the loading
                // row.
                if (state.canLoadMore) {
                    val sentinel = LoadMoreSentinel(9, state, onLoadMore)
                    d0.i_2.Y(scope, "load-more-sentinel", g1.b_2(true, -1333058746, sentinel), 2)
                }
                if (state.isLoadingMore) {
                    val loadingRow = LoadingMoreRow(state, 7)
                    d0.i_2.Y(scope, "loading-more-row", g1.b_2(true, -1631954691, loadingRow), 2)
                }
            }
            4 -> {
                val screenState: f2_2 = storefront as y0.v0_2
                val onItemClick = canReadAlbumBooklet as dg.c_2
                val onItemAction = bookletState as dg.c_2
                val scope = p1 as d0.i_2
                // The current ListScreenState is read here for items and read again below for
                // isLoading, not kept in a local.
                val items = (screenState.getValue() as ListScreenState).items
                val keys = ListItemKeys(10)
                val size = items.size
                val key = k2.m0_2(23, keys, items)
                val contentType = ListItemType(21, items)
                val itemContent = CallbackListItemContent(1, onItemClick, onItemAction, items)
                scope.Z(size, key, contentType, g1.b_2(true, -632812321, itemContent))
                if ((screenState.getValue() as ListScreenState).isLoading) {
                    // The loading footer is passed with a null key and the shared
                    // LoadingIndicators.footer content.
                    d0.i_2.Y(scope, null, LoadingIndicators.footer, 3)
                }
            }
            5 -> {
                // Unlike branch 4, the list comes straight from storefront rather than from a
                // state read, and keys come from y0.h_2 with RowItemKey(7) instead of k2.m0_2.
                val items = storefront as List<*>
                val onItemClick = canReadAlbumBooklet as dg.c_2
                val onItemAction = bookletState as dg.c_2
                val scope = p1 as d0.i_2
                val keys = RowItemKey(7)
                val size = items.size
                val key = y0.h_2(6, keys, items)
                val contentType = RowItemType(5, items)
                val itemContent = CallbackListItemContent(3, onItemClick, onItemAction, items)
                scope.Z(size, key, contentType, g1.b_2(true, -632812321, itemContent))
            }
            6 -> {
                val dialog = canReadAlbumBooklet as SocialDialogState
                val viewModel = storefront as FollowViewModel
                val analytics = bookletState as Analytics
                // The dialog is dismissed and the view model's cursor and loadedAt are reset to
                // null and 0 before the w.e_2 work is started on it. A follow_user event with the
                // Interaction category is then tracked.
                dialog.dismiss()
                viewModel.cursor = null
                viewModel.loadedAt = 0L
                pg.b0_2.v(androidx.lifecycle.o0_2.i(viewModel), null, null, w.e_2(viewModel, null, 6), 3)
                analytics.track("follow_user", EventCategory.Interaction, rf.v_2.a)
            }
            else -> {
                // Reached by any package_ outside 0 to 6. query and context are read at call time
                // and may be null, while p1 must be an Entry.
                val onEntrySelected = canReadAlbumBooklet as dg.f_2
                val query: f2_2 = storefront as y0.v0_2
                val context: f2_2 = bookletState as y0.v0_2
                val entry = p1 as Entry
                onEntrySelected.invoke(entry, query.getValue() as String?, context.getValue() as EntryContext?)
            }
        }
        return qf.x_2.a
    }
}
