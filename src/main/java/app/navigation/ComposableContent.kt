/*
 * Acts as one four-argument function whose caseIndex picks which of six bodies invoke runs, with
 * holder and capture carrying the values that body needs. Cases 0 and 1 build callbacks, keep the
 * stored ones unless a change check or a match with y0.n_2.a calls for new ones, and pass them to
 * MainScreens.MainScreen or DetailScreens.DetailScreen. Cases 2, 3 and the default draw one list
 * row at the index in p2, and case 4 draws one pager page. Every case casts p3 to y0.o_2.
 */
package app.navigation

import com.ixrolin.xiang.data.dto.FavoriteWorkDto
import com.ixrolin.xiang.data.dto.PerformerRecordingDto
import compose.ComposerGroupHelpers
import detail.DetailScreens
import errors.ComposeErrors
import favorites.FavoriteWorkRows
import favoritesdata.FavoritesUiState
import home.HomeUiState
import lists.IndexedClickAction
import main.MainScreens
import model.HomeItem
import pager.Page
import pager.PagerScreens
import pager.PrimaryPage
import pager.SecondaryPage
import recordings.RecordingRows
import y0.f2_2

/**
 * holder and capture are untyped, so each case casts them itself; a value of the wrong type for
 * the chosen caseIndex fails at the cast inside invoke, not when the object is built.
 */
class ComposableContent(
    val caseIndex: Int,
    val holder: Any?,
    val capture: Any?,
) : (Any?, Any?, Any?, Any?) -> Unit {
    /**
     * p2 holds the row or page index and p4 the incoming flag mask; cases 0 and 1 read only p3 and
     * the captured values.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?) {
        when (caseIndex) {
            0 -> {
                val composer = p3 as y0.o_2
                val navController = capture as l7.g0_2
                val r = composer as y0.r_2
                r.R(1071166121)
                val onNavigate = holder as (Any?) -> Any?
                // Each callback is cached in the composer and rebuilt only when its capture changes
                val changed = r.f(onNavigate)
                // When changed is false and G returns something other than y0.n_2.a, the stored
                // object is cast and reused; otherwise a new RouteSelectCallback is made and
                // handed to b0, and the seven callbacks after it follow the same pattern with
                // their own constants.
                var select0 = r.G()
                val empty = y0.n_2.a
                if (changed || select0 === empty) {
                    select0 = RouteSelectCallback(0, onNavigate)
                    r.b0(select0)
                }
                val onSelect0 = select0 as (Any?) -> Any?
                val select1Changed = ComposerGroupHelpers.nextGroupChangedInstance(r, false, 1071168552, onNavigate)
                var select1 = r.G()
                if (select1Changed || select1 === empty) {
                    select1 = RouteSelectCallback(1, onNavigate)
                    r.b0(select1)
                }
                val onSelect1 = select1 as (Any?) -> Any?
                val click1Changed = ComposerGroupHelpers.nextGroupChangedInstance(r, false, 1071171043, onNavigate)
                var click1 = r.G()
                if (click1Changed || click1 === empty) {
                    click1 = RouteClickCallback(1, onNavigate)
                    r.b0(click1)
                }
                val onClick1 = click1 as () -> Any?
                val calendarChanged = ComposerGroups.nextGroupChanged(r, false, 1071173807, navController)
                var calendar = r.G()
                if (calendarChanged || calendar === empty) {
                    calendar = NavigationCallbacks(navController, 0)
                    r.b0(calendar)
                }
                val onCalendar = calendar as () -> Any?
                val searchChanged = ComposerGroups.nextGroupChanged(r, false, 1071185805, navController)
                var search = r.G()
                if (searchChanged || search === empty) {
                    search = NavigationCallbacks(navController, 1)
                    r.b0(search)
                }
                val onSearch = search as () -> Any?
                val click2Changed = ComposerGroupHelpers.nextGroupChangedInstance(r, false, 1071197417, onNavigate)
                var click2 = r.G()
                if (click2Changed || click2 === empty) {
                    click2 = RouteClickCallback(2, onNavigate)
                    r.b0(click2)
                }
                val onClick2 = click2 as () -> Any?
                val click3Changed = ComposerGroupHelpers.nextGroupChangedInstance(r, false, 1071199904, onNavigate)
                var click3 = r.G()
                if (click3Changed || click3 === empty) {
                    click3 = RouteClickCallback(3, onNavigate)
                    r.b0(click3)
                }
                val onClick3 = click3 as () -> Any?
                val select2Changed = ComposerGroupHelpers.nextGroupChangedInstance(r, false, 1071202188, onNavigate)
                var select2 = r.G()
                if (select2Changed || select2 === empty) {
                    select2 = RouteSelectCallback(2, onNavigate)
                    r.b0(select2)
                }
                val onSelect2 = select2 as (Any?) -> Any?
                r.p(false)
                MainScreens.MainScreen(
                    onSelect0,
                    onSelect1,
                    onClick1,
                    onCalendar,
                    onSearch,
                    onClick2,
                    onClick3,
                    onSelect2,
                    null,
                    r,
                    0,
                )
            }
            1 -> {
                val composer = p3 as y0.o_2
                val snackbarHostState = holder as SnackbarState
                val r = composer as y0.r_2
                r.R(-470222399)
                val navController = capture as l7.g0_2
                val navChanged = r.h(navController)
                var navigate = r.G()
                val empty = y0.n_2.a
                if (navChanged || navigate === empty) {
                    navigate = NavigationAction(navController, 24)
                    r.b0(navigate)
                }
                val onNavigate = navigate as (Any?) -> Any?
                r.p(false)
                r.R(-470194393)
                // or does not short-circuit, so h runs on both snackbarHostState and navController
                // on every call, and the ActionLambda is rebuilt if either returns true.
                val actionChanged = r.h(snackbarHostState) or r.h(navController)
                var action = r.G()
                if (actionChanged || action === empty) {
                    action = ActionLambda(1, snackbarHostState, navController)
                    r.b0(action)
                }
                val onAction = action as () -> Any?
                r.p(false)
                DetailScreens.DetailScreen(onNavigate, onAction, null, r, 0)
            }
            2 -> {
                val index = (p2 as Number).toInt()
                val composer = p3 as y0.o_2
                var changed = (p4 as Number).toInt()
                val onItemClick = holder as (Any?) -> Any?
                if ((changed and 0x30) == 0) {
                    changed = changed or if ((composer as y0.r_2).d(index)) 32 else 16
                }
                // 0x91 covers bits 128, 16 and 1, so the test needs 128 and 16 set and 1 clear: p4
                // = 128 with d false gives 144 and x() then decides, while p4 = 0 gives 32 or 16
                // and always draws the row.
                if ((changed and 0x91) == 144 && (composer as y0.r_2).x()) {
                    composer.K()
                } else {
                    val item = (capture as HomeUiState).items[index] as HomeItem
                    val r = composer as y0.r_2
                    r.R(-1734575714)
                    val clickChanged = ((changed and 0x70) == 32) or r.f(onItemClick)
                    var click = r.G()
                    if (clickChanged || click === y0.n_2.a) {
                        click = IndexedClickAction(index, 1, onItemClick)
                        r.b0(click)
                    }
                    val onClick = click as () -> Any?
                    r.p(false)
                    MainScreens.MainListItem(item, onClick, r, 0)
                }
            }
            3 -> {
                val index = (p2 as Number).toInt()
                val composer = p3 as y0.o_2
                val changed = (p4 as Number).toInt()
                // Same test as case 2 folded into one expression; the widened mask is only used
                // for the test, so RecordingRow still gets 0 and 4 as its last two arguments.
                if (((if ((changed and 0x30) == 0) changed or (if ((composer as y0.r_2).d(index)) 32 else 16) else changed)
                        and 0x91) == 144 && (composer as y0.r_2).x()) {
                    composer.K()
                } else {
                    // An index past the end of holder throws IndexOutOfBoundsException from the
                    // list read.
                    RecordingRows.RecordingRow(
                        (holder as List<PerformerRecordingDto>)[index],
                        capture as dg.e_2<Any?, Any?, Any?>,
                        null,
                        composer,
                        0,
                        4,
                    )
                }
            }
            4 -> {
                val pageIndex = (p2 as Number).toInt()
                val composer = p3 as y0.o_2
                val title = capture as String
                // capture supplies the title shared by both page kinds; p4 is not read here, so
                // this case has no K path.
                val page = (holder as ArrayList<*>)[pageIndex] as Page
                if (page is PrimaryPage) {
                    val r = composer as y0.r_2
                    r.R(1230877110)
                    PagerScreens.PrimaryPageContent(page.item, title, r, 0)
                    r.p(false)
                } else {
                    // A Page that is neither PrimaryPage nor SecondaryPage reaches this throw.
                    if (page !is SecondaryPage) {
                        throw ComposeErrors.unmatchedBranch(1230875050, composer as y0.r_2, false)
                    }
                    val r = composer as y0.r_2
                    r.R(1230879717)
                    PagerScreens.SecondaryPageContent(page.item, title, r, 0)
                    r.p(false)
                }
            }
            else -> {
                val index = (p2 as Number).toInt()
                val composer = p3 as y0.o_2
                val changed = (p4 as Number).toInt()
                if (((if ((changed and 0x30) == 0) changed or (if ((composer as y0.r_2).d(index)) 32 else 16) else changed)
                        and 0x91) == 144 && (composer as y0.r_2).x()) {
                    composer.K()
                } else {
                    // capture's value is read on each call, so the row uses whatever
                    // FavoritesUiState it holds at that moment.
                    FavoriteWorkRows.FavoriteWorkRow(
                        ((capture as f2_2<*>).value as FavoritesUiState).works[index] as FavoriteWorkDto,
                        holder as (Any?) -> Any?,
                        null,
                        composer,
                        384,
                        0,
                    )
                }
            }
        }
    }

    /**
     * Forwards the same values to the primary constructor in the order caseIndex, holder, capture.
     */
    constructor(capture: Any?, marker: Boolean, holder: Any?, caseIndex: Int) : this(caseIndex, holder, capture)
}
