/*
 * Renders one of many screen fragments through a single Function3 whose invoke switches on index.
 * Bodies 0 to 10 and the fallback for any other index are written inline, and 11 to 25 are handed
 * to private render methods. Each body casts scope, composer, flags and the two captured values to
 * the types it expects, so an instance only works when its index matches the values captured for
 * it. Callbacks and content objects are cached by reading comp.G(), comparing the result with the
 * sentinel y0.n_2.a and storing new values through comp.b0. Index 19 builds fresh instances with
 * indices 17 and 18 for its nested content and passes them its state snapshot and view model.
 */
package app.events

import actions.ChoiceCallback
import actions.ForwardingCallback
import actions.LazyListContent
import actions.StateContent
import androidx.compose.foundation.layout.LayoutWeightElement
import c0.l1_2
import c0.m1_2
import c0.q1_2
import cards.CardSingletons
import cards.ListBanners
import cards.ProgramAction
import cards.ReasonBadge
import cards.WorkAction
import coil.compose.AsyncImagePainter
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.data.dto.ChronicleDto
import com.ixrolin.xiang.data.dto.ComposerProfileDto
import com.ixrolin.xiang.data.dto.EventDto
import com.ixrolin.xiang.data.dto.EventProgramCardDto
import com.ixrolin.xiang.data.dto.EventReportDto
import com.ixrolin.xiang.data.dto.SingleWorkCardDto
import composerlist.ComposerListContent
import composers.ComposerColors
import composers.ComposerListState
import detail.HeaderRow
import effects.LaunchedBlock
import feed.FeedScreen
import feed.FeedState
import feed.FeedViewModel
import handlers.StaticAction
import history.TimelineViews
import home.HomeState
import library.AlbumsLoaded
import library.AlbumsState
import library.AlbumsViewModel
import library.LibrarySingletons
import library.PlaylistsLoaded
import library.PlaylistsState
import app.async.PlaylistsViewModel
import library.SearchState
import listing.EntryRows
import listing.StateAction
import locale.Localization
import media.AlbumEntry
import menus.MenuComponents
import profile.HiddenEventsError
import profile.HiddenEventsLoaded
import profile.HiddenEventsLoading
import profile.HiddenEventsScreen
import profile.HiddenEventsState
import profile.HiddenEventsViewModel
import profile.PendingReportsError
import profile.PendingReportsLoaded
import profile.PendingReportsLoading
import profile.PendingReportsState
import profile.PendingReportsViewModel
import profile.ProfileEditState
import profile.ProfileEditViewModel
import profile.SettingsRowContent
import purchase.EventHeader
import purchase.PurchaseOptions
import repository.AlbumSort
import repository.CountInfo
import repository.PlaylistSort
import sections.SectionHeaders
import settings.SettingsSectionScope
import sorting.SortMenus
import states.ListViews
import states.ModifierExtensions
import states.ReportViews
import states.StateViews
import typeface.AppFonts
import app.ui.coroutine.e1_2
import app.ui.coroutine.g1_2
import app.ui.coroutine.g8_2
import app.ui.coroutine.l4_2
import app.ui.coroutine.l5_2
import app.ui.coroutine.l8_2
import app.ui.coroutine.m3_2
import app.ui.coroutine.m8_2
import app.ui.coroutine.s5_2
import app.ui.coroutine.s7_2
import app.ui.coroutine.u3_2
import x1.f0_2
import y0.f2_2
import y0.i2_2
import y0.v0_2

// Composable content bodies shared by several screens, selected by index.
class ComposeScreenLambda(
    val index: Int,
    val firstCapture: Any?,
    val secondCapture: Any?,
) : Function3<Any?, Any?, Any?, Unit> {

    /**
     * Builds the index 4 timeline body. The parameters come in the opposite order from the primary
     * constructor, so the v0_2 list holder lands in secondCapture and the f2_2 string holder in
     * firstCapture, which is what case 4 casts them back to.
     */
    constructor(secondCapture: v0_2, firstCapture: f2_2) : this(4, firstCapture, secondCapture)

    /**
     * Passes the search state's selected value, the current item count and the captured () -> Unit
     * to de.a_2.m. When the masked flags equal 16 and comp.x() is true, only comp.K() runs and
     * nothing is drawn. For example, flags 16 give 16 and 0x11 = 16, so comp.x() decides; flags 17
     * give 17, and flags 0 give 0, so in both of those cases the body always runs. Most bodies
     * below open with this same check.
     */
    private fun renderGroupItems(scope: Any?, composer: Any?, flags: Any?) {
        val changed = (flags as Number).toInt()
        val comp = composer as y0.r_2
        if ((changed and 0x11) == 16 && comp.x()) {
            comp.K()
        } else {
            val state = firstCapture as SearchState
            // The count is taken from items.size at call time, so an empty item list passes 0
            // rather than being skipped.
            de.a_2.m(state.selected, state.items.size, secondCapture as () -> Unit, comp, 0)
        }
    }

    /**
     * Draws the text input bound to SearchState.query. The captured (String) -> Unit receives each
     * edit, and LibrarySingletons.searchPlaceholder fills the placeholder slot. The other
     * arguments are fixed defaults plus the three trailing integers, which are passed unchanged.
     */
    private fun renderItemTitle(scope: Any?, composer: Any?, flags: Any?) {
        val changed = (flags as Number).toInt()
        val comp = composer as y0.r_2
        if ((changed and 0x11) == 16 && comp.x()) {
            comp.K()
        } else {
            val query = (firstCapture as SearchState).query
            val modifier = androidx.compose.foundation.layout.a_2.m(
                androidx.compose.foundation.layout.d_2.d(k1.n_2.a, 1.0f), 16f, 4f,
            )
            l5_2.a(
                query, secondCapture as (String) -> Unit, modifier, false, null, null,
                LibrarySingletons.searchPlaceholder, null, null, null, false, null, null, null, true, 0, 0, null,
                null, comp, 12583296, 12582912, 8257400,
            )
        }
    }

    /**
     * Shows the playlist sort menu only when the observed state is PlaylistsLoaded; for any other
     * PlaylistsState this body draws nothing past the flags check. The options list pairs
     * DateAdded and Name with their localized labels in that order, and the current sort is passed
     * along with them.
     */
    private fun renderSortMenu(scope: Any?, composer: Any?, flags: Any?) {
        val changed = (flags as Number).toInt()
        val comp = composer as y0.r_2
        if ((changed and 0x11) == 16 && comp.x()) {
            comp.K()
        } else {
            val value = (secondCapture as f2_2).value as PlaylistsState
            val loaded = value as? PlaylistsLoaded
            if (loaded != null) {
                val sort = loaded.sort
                val options = listOf(
                    Pair(PlaylistSort.DateAdded, de.a_2.X(comp, R.string.library_recently_added)),
                    Pair(PlaylistSort.Name, de.a_2.X(comp, R.string.library_playlists_sort_name)),
                )
                val viewModel = firstCapture as PlaylistsViewModel
                // This is the cache pattern used throughout the file. comp.G() returns the stored
                // slot, and a new value is created and handed to comp.b0 only when the dependency
                // check is true or the slot still holds the sentinel y0.n_2.a. Otherwise the
                // earlier setSort reference is reused.
                comp.R(1070778699)
                val viewModelChanged = comp.h(viewModel)
                var onSort = comp.G()
                if (viewModelChanged || onSort === y0.n_2.a) {
                    onSort = viewModel::setSort
                    comp.b0(onSort)
                }
                comp.p(false)
                SortMenus.playlistSortMenu(sort, options, onSort as (PlaylistSort) -> Unit, comp, 0)
            }
        }
    }

    /**
     * Looks up the row label in the captured map using the album id. An id that is missing from
     * the map yields null, and that null is passed on to the row as-is.
     */
    private fun renderAlbumEntry(scope: Any?, composer: Any?, flags: Any?) {
        val changed = (flags as Number).toInt()
        val comp = composer as y0.r_2
        if ((changed and 0x11) == 16 && comp.x()) {
            comp.K()
        } else {
            val entry = firstCapture as AlbumEntry
            val label = (secondCapture as Map<*, *>)[entry.album.id] as String?
            comp.R(-407238838)
            // StaticAction(13) depends on no input, so it is created only while the slot holds the
            // sentinel and is reused on every later call.
            var onClick = comp.G()
            if (onClick === y0.n_2.a) {
                onClick = StaticAction(13)
                comp.b0(onClick)
            }
            comp.p(false)
            EntryRows.entryRow(entry, label, true, onClick as () -> Unit, comp, 3456)
        }
    }

    /**
     * Draws the save control with viewModel::save as its action and ProfileEditState.canSave as
     * its enabled flag. canSave is read from the captured holder during this call. The inner
     * content is a StateContent with variant 10 built over the same holder, so the flag and the
     * content both read one source of state.
     */
    private fun renderSaveAction(scope: Any?, composer: Any?, flags: Any?) {
        val changed = (flags as Number).toInt()
        val state = secondCapture as f2_2
        val comp = composer as y0.r_2
        if ((changed and 0x11) == 16 && comp.x()) {
            comp.K()
        } else {
            val viewModel = firstCapture as ProfileEditViewModel
            comp.R(-609609584)
            // The save reference is rebuilt only when comp.h(viewModel) reports true or the slot
            // is still the sentinel, so a stable view model keeps the same reference.
            val viewModelChanged = comp.h(viewModel)
            var onSave = comp.G()
            if (viewModelChanged || onSave === y0.n_2.a) {
                val reference = viewModel::save
                comp.b0(reference)
                onSave = reference
            }
            comp.p(false)
            u3_2.l(
                onSave as () -> Unit, null, (state.value as ProfileEditState).canSave, null, null, null,
                g1.c_2.d(1608910763, StateContent(state, 10), comp), comp, 805306368, 506,
            )
        }
    }

    /**
     * Chooses among the hidden-event outcomes. HiddenEventsLoading shows the loading view.
     * HiddenEventsError shows its message with viewModel::refresh as the retry action.
     * HiddenEventsLoaded shows either the empty message or a lazy list. Any other value reaches
     * the throw. Loading is matched by equality, while the other two are matched by type.
     */
    private fun renderRefreshableContent(scope: Any?, composer: Any?, flags: Any?) {
        val changed = (flags as Number).toInt()
        val viewModel = firstCapture as HiddenEventsViewModel
        val comp = composer as y0.r_2
        if ((changed and 0x11) == 16 && comp.x()) {
            comp.K()
        } else {
            val state: f2_2 = secondCapture as v0_2
            HiddenEventsScreen.dateFormatter
            val value = state.value as HiddenEventsState
            if (value == HiddenEventsLoading) {
                comp.R(-1349616121)
                StateViews.loading(null, comp, 0)
                comp.p(false)
            } else {
                val isError = value is HiddenEventsError
                val empty = y0.n_2.a
                if (isError) {
                    comp.R(-1349613969)
                    val message = (value as HiddenEventsError).message
                    comp.R(-1349612916)
                    val viewModelChanged = comp.h(viewModel)
                    var onRetry = comp.G()
                    // The retry action is the same refresh reference the view model exposes,
                    // cached under its own key, so an error screen and a later list reuse no
                    // shared slot.
                    if (viewModelChanged || onRetry === empty) {
                        val reference = viewModel::refresh
                        comp.b0(reference)
                        onRetry = reference
                    }
                    comp.p(false)
                    StateViews.error(message, onRetry as () -> Unit, null, comp, 0, 4)
                    comp.p(false)
                } else {
                    if (value !is HiddenEventsLoaded) {
                        // Reached only when the state is none of loading, error or loaded. The
                        // result of k5.d_2.c is thrown, so a new HiddenEventsState subtype would
                        // end here until it gets its own branch.
                        throw k5.d_2.c(-1349617000, comp, false)
                    }
                    comp.R(1111784693)
                    // An empty event list shows the localized empty message instead of an empty
                    // list.
                    if (value.events.isEmpty()) {
                        comp.R(1111801991)
                        HiddenEventsScreen.emptyMessage(de.a_2.X(comp, R.string.profile_hidden_events_empty), comp, 0)
                        comp.p(false)
                    } else {
                        comp.R(1112026183)
                        val fill = androidx.compose.foundation.layout.d_2.c
                        val horizontal = 16f
                        val vertical = 12f
                        // m1_2 receives the values 16, 12, 16 and 12 from the two locals, and
                        // c0.j_2.g receives 10 for the list arrangement.
                        val contentPadding = m1_2(horizontal, vertical, horizontal, vertical)
                        val arrangement = c0.j_2.g(10f)
                        comp.R(-1349587089)
                        // The list content captures both the loaded value and the view model, so
                        // it is rebuilt when either check reports a change. The checks are
                        // combined with or, not ||, so comp.f and comp.h both run every time.
                        val invalid = comp.f(value) or comp.h(viewModel)
                        var content = comp.G()
                        if (invalid || content === empty) {
                            content = LazyListContent(12, value, viewModel)
                            comp.b0(content)
                        }
                        comp.p(false)
                        f8.k0_2.c(
                            fill, null, contentPadding, arrangement, null, null, false,
                            content as Function1<Any?, Unit>, comp, 24966, 234,
                        )
                        comp.p(false)
                    }
                    comp.p(false)
                }
            }
        }
    }

    /**
     * Fills a scaffold body inside a box built from the padding scope. Inside the box it places
     * the w0.g_2.a wrapper around the pending-report list, which is index 17. After the box is
     * closed, it adds an l4_2 component holding the resolve content, which is index 18, but only
     * when a report is being resolved.
     */
    private fun renderScaffoldContent(scope: Any?, composer: Any?, flags: Any?) {
        val viewModel = firstCapture as PendingReportsViewModel
        val padding = scope as l1_2
        val changed = (flags as Number).toInt()
        val state = secondCapture as f2_2
        val comp = composer as y0.r_2
        // Adds a bit about the padding scope when the low bits of flags are unset. Flags 16 become
        // 18 if comp.f(padding) is false, or 20 if it is true. Then 18 and 0x13 = 18, which leaves
        // the decision to comp.x(), while 20 and 0x13 = 16, so the body runs.
        val dirty = if ((changed and 6) == 0) changed or (if (comp.f(padding)) 4 else 2) else changed
        if ((dirty and 0x13) == 18 && comp.x()) {
            comp.K()
        } else {
            val fill = androidx.compose.foundation.layout.d_2.c
            val modifier = androidx.compose.foundation.layout.a_2.k(fill, padding)
            val boxPolicy = c0.q_2.e(k1.b_2.a, false)
            // This node setup repeats for every container in the file. It reads comp.P and
            // comp.m(), calls comp.l with the node factory when comp.O is true and comp.e0
            // otherwise, and then applies the policy, locals, key and modifier through i2_2.a and
            // sa.c_2.v. Each comp.V() opening is matched by a later comp.p(true).
            val compoundKey = comp.P
            val locals = comp.m()
            val materialized = k1.a_2.c(modifier, comp)
            val nodeFactory = j2.j_2.b
            comp.V()
            if (comp.O) {
                comp.l(nodeFactory)
            } else {
                comp.e0()
            }
            i2_2.a(j2.j_2.f, boxPolicy, comp)
            i2_2.a(j2.j_2.e, locals, comp)
            val hashSetter = j2.j_2.g
            if (comp.O || comp.G() != compoundKey) {
                sa.c_2.v(compoundKey, comp, compoundKey, hashSetter)
            }
            i2_2.a(j2.j_2.d, materialized, comp)
            val value = state.value as PendingReportsState
            val loaded = value as? PendingReportsLoaded
            // refreshing is true only for a Loaded state whose refreshing flag is set. Loading and
            // error states always pass false.
            val refreshing = loaded != null && loaded.refreshing
            comp.R(1546050034)
            val viewModelChanged = comp.h(viewModel)
            var onRefresh = comp.G()
            val empty = y0.n_2.a
            if (viewModelChanged || onRefresh === empty) {
                val reference = viewModel::refresh
                comp.b0(reference)
                onRefresh = reference
            }
            comp.p(false)
            // The nested list is a new index 17 instance that receives this snapshot value, not
            // the holder. It therefore shows the state as read here, together with the view model
            // for its callbacks.
            w0.g_2.a(
                refreshing, onRefresh as () -> Unit, fill, null, null, null,
                g1.c_2.d(-1776620797, ComposeScreenLambda(17, value, viewModel), comp), comp, 1573248,
            )
            comp.p(true)
            // The holder is read again after the box closes. The sheet appears only when that read
            // is PendingReportsLoaded with a non-null resolving report. This is what allows index
            // 18 to cast resolving to EventReportDto without a null check.
            val current = state.value as PendingReportsState
            if (current is PendingReportsLoaded) {
                if (current.resolving != null) {
                    val sheetState = l4_2.f(false, comp, 0, 3)
                    comp.R(408845016)
                    val closeChanged = comp.h(viewModel)
                    var onDismiss = comp.G()
                    // Dismissing the sheet and closing it from inside the sheet both call
                    // viewModel::closeResolve, but each is cached in its own slot.
                    if (closeChanged || onDismiss === empty) {
                        val reference = viewModel::closeResolve
                        comp.b0(reference)
                        onDismiss = reference
                    }
                    comp.p(false)
                    l4_2.a(
                        onDismiss as () -> Unit, null, sheetState, 0.0f, null, 0L, 0L, 0.0f, 0L, null, null, null,
                        g1.c_2.d(980623131, ComposeScreenLambda(18, current, viewModel), comp), comp, 0, 4090,
                    )
                }
            }
        }
    }

    /**
     * Draws the pending report list from the snapshot in firstCapture. It uses the same loading,
     * error and loaded branches as the hidden-events body, and any other state reaches the throw.
     */
    private fun renderPendingReports(scope: Any?, composer: Any?, flags: Any?) {
        val viewModel = secondCapture as PendingReportsViewModel
        val changed = (flags as Number).toInt()
        val state = firstCapture as PendingReportsState
        val comp = composer as y0.r_2
        if ((changed and 0x11) == 16 && comp.x()) {
            comp.K()
        } else if (state == PendingReportsLoading) {
            comp.R(-469503700)
            StateViews.loading(null, comp, 0)
            comp.p(false)
        } else {
            val isError = state is PendingReportsError
            val empty = y0.n_2.a
            if (isError) {
                comp.R(-469501484)
                val message = (state as PendingReportsError).message
                comp.R(-469500431)
                val viewModelChanged = comp.h(viewModel)
                var onRetry = comp.G()
                if (viewModelChanged || onRetry === empty) {
                    val reference = viewModel::refresh
                    comp.b0(reference)
                    onRetry = reference
                }
                comp.p(false)
                StateViews.error(message, onRetry as () -> Unit, null, comp, 0, 4)
                comp.p(false)
            } else {
                // Unlike the hidden-events body, the loaded branch has no separate empty case
                // here. The empty string resource goes to ReportViews.reportList, which receives
                // the state directly.
                if (state !is PendingReportsLoaded) {
                    throw k5.d_2.c(-469505371, comp, false)
                }
                comp.R(-469497856)
                comp.R(-469495275)
                val viewModelChanged = comp.h(viewModel)
                var onOpen = comp.G()
                if (viewModelChanged || onOpen === empty) {
                    // viewModel::openResolve is handed to the list as the per-report
                    // (EventReportDto) -> Unit action. It is rebuilt only when comp.h(viewModel)
                    // reports a change.
                    val reference = viewModel::openResolve
                    comp.b0(reference)
                    onOpen = reference
                }
                comp.p(false)
                ReportViews.reportList(
                    state, onOpen as (EventReportDto) -> Unit,
                    de.a_2.X(comp, R.string.profile_pending_reports_empty), comp, 0,
                )
                comp.p(false)
            }
        }
    }

    /**
     * Feeds the resolve sheet with the report being resolved, the current note, a flag for whether
     * that report's id is already in resolvedIds, and three view-model callbacks for note edits,
     * confirm and close. resolving is cast to a non-null EventReportDto, so this body assumes it
     * is built only for a Loaded state with a report set, as the scaffold body does.
     */
    private fun renderResolveSheet(scope: Any?, composer: Any?, flags: Any?) {
        val viewModel = secondCapture as PendingReportsViewModel
        val changed = (flags as Number).toInt()
        val comp = composer as y0.r_2
        if ((changed and 0x11) == 16 && comp.x()) {
            comp.K()
        } else {
            val loaded = firstCapture as PendingReportsLoaded
            val report = loaded.resolving as EventReportDto
            val note = loaded.note
            // For example, resolvedIds {3, 5} with report id 5 give true, and an empty set always
            // gives false.
            val contains = loaded.resolvedIds.contains(report.id)
            comp.R(1546087063)
            // Each of the three callbacks has its own slot keyed on comp.h(viewModel). When the
            // view model changes, all three are rebuilt together.
            val noteChanged = comp.h(viewModel)
            var onNoteChange = comp.G()
            val empty = y0.n_2.a
            if (noteChanged || onNoteChange === empty) {
                val reference = viewModel::onNoteChange
                comp.b0(reference)
                onNoteChange = reference
            }
            comp.p(false)
            val noteCallback = onNoteChange as (String) -> Unit
            comp.R(1546088889)
            val confirmChanged = comp.h(viewModel)
            var onConfirm = comp.G()
            if (confirmChanged || onConfirm === empty) {
                val reference = viewModel::confirmResolve
                comp.b0(reference)
                onConfirm = reference
            }
            comp.p(false)
            val confirmCallback = onConfirm as () -> Unit
            comp.R(1546090743)
            val closeChanged = comp.h(viewModel)
            var onClose = comp.G()
            if (closeChanged || onClose === empty) {
                val reference = viewModel::closeResolve
                comp.b0(reference)
                onClose = reference
            }
            comp.p(false)
            ReportViews.resolveSheet(report, note, contains, noteCallback, confirmCallback, onClose as () -> Unit, comp, 0)
        }
    }

    /**
     * Adds seven rows to the settings section scope, each wrapped by g1.c_2.d with its own key.
     * The first row receives the callback from firstCapture, and the other six share the one from
     * secondCapture, told apart by SettingsRowContent variants 3 to 8. The composer is cast to
     * y0.o_2, and there is no flags check, so all rows are added on every invocation.
     */
    private fun renderSettingsSection(scope: Any?, composer: Any?, flags: Any?) {
        val section = scope as SettingsSectionScope
        val comp = composer as y0.o_2
        section.item(g1.c_2.d(1405709466, SettingsRowContent(2, firstCapture as Function1<Any?, Unit>), comp))
        val onChange = secondCapture as Function1<Any?, Unit>
        section.item(g1.c_2.d(-1350655791, SettingsRowContent(3, onChange), comp))
        section.item(g1.c_2.d(1713018962, SettingsRowContent(4, onChange), comp))
        section.item(g1.c_2.d(481726419, SettingsRowContent(5, onChange), comp))
        section.item(g1.c_2.d(-749566124, SettingsRowContent(6, onChange), comp))
        section.item(g1.c_2.d(-1980858667, SettingsRowContent(7, onChange), comp))
        section.item(g1.c_2.d(1082816086, SettingsRowContent(8, onChange), comp))
    }

    /**
     * Selects what to draw from the painter state read from the image scope. Loading goes to the
     * slot in firstCapture, and Error goes to the slot in secondCapture. Success, or a t8.c_2
     * value, goes to the default t8.i_2.f content. Any other state throws after an empty comp.S
     * and comp.p pair.
     */
    private fun renderAsyncImageState(scope: Any?, composer: Any?, flags: Any?) {
        val imageScope = scope as t8.p_2
        val comp = composer as y0.r_2
        var dirty = (flags as Number).toInt()
        // Flags 0 with comp.f false become 2, and 2 and 0x5b = 2, so the body runs. Flags 16
        // become 18, and 18 and 0x5b = 18, so comp.x() decides. Flags 16 with comp.f true become
        // 20, which gives 16, so the body runs.
        if ((dirty and 0xe) == 0) {
            dirty = dirty or (if (comp.f(imageScope)) 4 else 2)
        }
        if ((dirty and 0x5b) == 18 && comp.x()) {
            comp.K()
        } else {
            val value = imageScope.b.q.value as t8.d_2
            if (value is AsyncImagePainter.State.Loading) {
                // The slot is called with the scope, the state and the low scope bits combined
                // with 0x40. For example, dirty 18 gives (18 and 0xe) or 0x40 = 2 or 64 = 66.
                comp.S(1739512213)
                (firstCapture as g1.b_2).invoke(imageScope, value, comp, (dirty and 0xe) or 0x40)
                comp.p(false)
            } else if (value is AsyncImagePainter.State.Success) {
                // Success closes its comp.S pair before drawing, so the default content sits
                // outside that group. The Loading and Error slots are drawn inside theirs.
                comp.S(1739605461)
                comp.p(false)
                t8.i_2.f(imageScope, null, null, null, null, 0.0f, false, comp, dirty and 0xe)
            } else if (value is AsyncImagePainter.State.Error) {
                comp.S(1739696601)
                (secondCapture as g1.b_2).invoke(imageScope, value, comp, (dirty and 0xe) or 0x40)
                comp.p(false)
            } else {
                if (value !is t8.c_2) {
                    comp.S(-82435959)
                    comp.p(false)
                    throw a8.c_2()
                }
                comp.S(1739782316)
                comp.p(false)
                t8.i_2.f(imageScope, null, null, null, null, 0.0f, false, comp, dirty and 0xe)
            }
        }
    }

    /**
     * Draws a header from HeaderRow.title, with the captured () -> Unit as its action.
     */
    private fun renderSectionHeader(scope: Any?, composer: Any?, flags: Any?) {
        val changed = (flags as Number).toInt()
        val comp = composer as y0.r_2
        if ((changed and 0x11) == 16 && comp.x()) {
            comp.K()
        } else {
            SectionHeaders.header((firstCapture as HeaderRow).title, secondCapture as () -> Unit, comp, 0)
        }
    }

    /**
     * Shows a banner with the size of the captured list and the expanded flag read from the v0_2
     * holder. The constant 384 is passed unchanged.
     */
    private fun renderListBanner(scope: Any?, composer: Any?, flags: Any?) {
        val changed = (flags as Number).toInt()
        val expanded = secondCapture as v0_2
        val comp = composer as y0.r_2
        if ((changed and 0x11) == 16 && comp.x()) {
            comp.K()
        } else {
            val size = (firstCapture as List<*>).size
            val expandedValue = expanded.value as Boolean
            comp.R(-941865291)
            // StateAction(21, expanded) closes over the holder itself, not the Boolean value. It
            // is therefore created only once and still acts on the current flag after the flag
            // changes.
            var onToggle = comp.G()
            if (onToggle === y0.n_2.a) {
                onToggle = StateAction(21, expanded)
                comp.b0(onToggle)
            }
            comp.p(false)
            ListBanners.banner(size, 384, onToggle as () -> Unit, comp, expandedValue)
        }
    }

    /**
     * Lays out an event program card as a column. The column holds an optional program-type label,
     * the works grouped by composer, a play action with a duration or try-listen label, and an
     * optional note.
     */
    private fun renderEventProgramCard(scope: Any?, composer: Any?, flags: Any?) {
        val changed = (flags as Number).toInt()
        val comp = composer as y0.r_2
        if ((changed and 0x11) == 16 && comp.x()) {
            comp.K()
        } else {
            val cardPadding = 14f
            val base = k1.n_2.a
            val modifier = androidx.compose.foundation.layout.a_2.l(base, cardPadding)
            val card = firstCapture as EventProgramCardDto
            val onPlay = secondCapture as Function1<Any?, Unit>
            val columnPolicy = c0.x_2.a(c0.j_2.c, k1.b_2.m, comp, 0)
            val compoundKey = comp.P
            val locals = comp.m()
            val materialized = k1.a_2.c(modifier, comp)
            val nodeFactory = j2.j_2.b
            comp.V()
            if (comp.O) {
                comp.l(nodeFactory)
            } else {
                comp.e0()
            }
            i2_2.a(j2.j_2.f, columnPolicy, comp)
            i2_2.a(j2.j_2.e, locals, comp)
            val hashSetter = j2.j_2.g
            if (comp.O || comp.G() != compoundKey) {
                sa.c_2.v(compoundKey, comp, compoundKey, hashSetter)
            }
            i2_2.a(j2.j_2.d, materialized, comp)
            // A null or blank programType counts as absent, so no type label and no gap element
            // are drawn for it.
            var programType = card.programType
            if (programType == null || programType.isBlank()) {
                programType = null
            }
            comp.R(-1830770821)
            if (programType != null) {
                comp.R(83742845)
                // The six known values are replaced by localized names. Any other value falls to
                // the else branch, which leaves programType unchanged, so an unknown type such as
                // "ballet", or "Opera" in a different case, is shown as the raw string.
                when (programType) {
                    "opera" -> programType =
                        sa.c_2.q(comp, -1194438138, R.string.component_event_program_type_opera, comp, false)
                    "vocal" -> programType =
                        sa.c_2.q(comp, -1194440538, R.string.component_event_program_type_vocal, comp, false)
                    "chamber" -> programType =
                        sa.c_2.q(comp, -1194443000, R.string.component_event_program_type_chamber, comp, false)
                    "recital" -> programType =
                        sa.c_2.q(comp, -1194448248, R.string.component_event_program_type_recital, comp, false)
                    "orchestral" -> programType =
                        sa.c_2.q(comp, -1194445621, R.string.component_event_program_type_orchestral, comp, false)
                    "miscellaneous" -> programType =
                        sa.c_2.q(comp, -1194435474, R.string.component_event_program_type_miscellaneous, comp, false)
                    else -> {
                        comp.R(-1194432978)
                        comp.p(false)
                    }
                }
                comp.p(false)
                val typeStyle = s2.k0_2.a(
                    (comp.k(m8_2.a) as l8_2).o, 0L, 0L, null, null, b2.c_2.O(1), 0L, null, null, 16777087,
                )
                g8_2.b(
                    programType, null, (comp.k(g1_2.a) as e1_2).s, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                    0, 0, typeStyle, comp, 0, 0, 65530,
                )
                c0.b_2.b(androidx.compose.foundation.layout.d_2.e(base, 8f), comp)
            }
            comp.p(false)
            // Works are grouped by composer, falling back to the composer name.
            val grouped = card.works.groupBy { it.composerId ?: it.composerName ?: "" }
            // groupBy keeps keys in the order they first appear, so groups follow the order of
            // card.works. For example, works with composer ids 7, none (name X), and 7 give two
            // groups: the first and third works, then the second. Works lacking both id and name
            // share one fallback key and so form one group.
            val groups = grouped.entries.toList()
            comp.R(-1830733900)
            groups.forEachIndexed { groupIndex, entry ->
                val works = entry.value
                // works.first() cannot throw here, because groupBy only creates a group when at
                // least one work maps to it.
                val first = works.first()
                // The heading uses the first work of the group, localized between composerName and
                // composerNameEn. A null result falls back to the unknown-composer string, so a
                // group whose works disagree on name shows only the first one's.
                var composerName = Localization.localized(first.composerName, first.composerNameEn, null, comp, 4)
                comp.R(-1830731476)
                if (composerName == null) {
                    composerName = de.a_2.X(comp, R.string.component_event_program_composer_unknown)
                }
                comp.p(false)
                // The language check is a case-insensitive prefix test, so tags such as en-US or
                // EN pick x2.r_2.i and every other tag picks x2.r_2.g.
                val english = (comp.k(Localization.LocalLanguageTag) as String).startsWith("en", ignoreCase = true)
                val titleStyle = (comp.k(m8_2.a) as l8_2).h
                val fontFamily = AppFonts.family(comp)
                val weight = if (english) x2.r_2.i else x2.r_2.g
                g8_2.b(
                    composerName, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    s2.k0_2.a(titleStyle, 0L, b2.c_2.O(18), weight, fontFamily, 0L, 0L, null, null, 16777177),
                    comp, 0, 0, 65534,
                )
                c0.b_2.b(androidx.compose.foundation.layout.d_2.e(base, 6f), comp)
                comp.R(-1830708414)
                works.forEachIndexed { workIndex, work ->
                    comp.R(-1830707200)
                    // Within a group, an extra c0.b_2.b element built from the value 8 comes
                    // before every work except the first. Across groups, one comes after every
                    // group except the last, so with three groups they follow groups 0 and 1.
                    if (workIndex > 0) {
                        c0.b_2.b(androidx.compose.foundation.layout.d_2.e(base, 8f), comp)
                    }
                    comp.p(false)
                    val title = Localization.localized(work.title, work.titleEn, null, comp, 4) ?: ""
                    val bodyStyle = (comp.k(m8_2.a) as l8_2).k
                    g8_2.b(
                        title, null, (comp.k(g1_2.a) as e1_2).s, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                        2, 0, bodyStyle, comp, 0, 3072, 57338,
                    )
                }
                comp.p(false)
                comp.R(-1830693521)
                if (groupIndex < groups.lastIndex) {
                    c0.b_2.b(androidx.compose.foundation.layout.d_2.e(base, 8f), comp)
                }
                comp.p(false)
            }
            comp.p(false)
            c0.b_2.b(androidx.compose.foundation.layout.d_2.e(base, 6f), comp)
            val duration = card.durationMinutes
            comp.R(-1830683906)
            // The label is the duration string when durationMinutes is set and the try-listen
            // string when it is null. For example, 45 is passed as the integer 45 to the duration
            // resource. toInt() means the formatted value never carries a fraction.
            var label: String? = if (duration == null) {
                null
            } else {
                de.a_2.W(R.string.component_event_program_duration_min, arrayOf<Any>(duration.toInt()), comp)
            }
            comp.p(false)
            comp.R(-1830684540)
            if (label == null) {
                label = de.a_2.X(comp, R.string.component_event_program_try_listen)
            }
            // The click action captures both onPlay and the card, so the result of sa.c_2.A and
            // comp.h(card) are combined with or to decide when ProgramAction(onPlay, card, 1) is
            // rebuilt.
            val invalid = sa.c_2.A(comp, false, -1830677403, onPlay) or comp.h(card)
            var onClick = comp.G()
            if (invalid || onClick === y0.n_2.a) {
                onClick = ProgramAction(onPlay, card, 1)
                comp.b0(onClick)
            }
            comp.p(false)
            rf.b_2.i(label, onClick as () -> Unit, null, comp, 0)
            // A blank localized note is dropped, so the note and the gap element built from 10
            // above it appear only for non-blank text.
            var note = Localization.localized(card.note, card.noteEn, null, comp, 4)
            if (note == null || note.isBlank()) {
                note = null
            }
            comp.R(-1830663171)
            if (note != null) {
                c0.b_2.b(androidx.compose.foundation.layout.d_2.e(base, 10f), comp)
                val noteStyle = (comp.k(m8_2.a) as l8_2).o
                g8_2.b(
                    note, null, r1.w_2.b((comp.k(g1_2.a) as e1_2).s, 0.7f), 0L, null, null, null, 0L, null, null,
                    0L, 0, false, 0, 0, noteStyle, comp, 0, 0, 65530,
                )
            }
            comp.p(false)
            comp.p(true)
        }
    }

    /**
     * Builds a single-work card as a column. The column holds an optional reason badge, a row with
     * the composer name and an audio marker, the short title, and either a play action or a plain
     * label.
     */
    private fun renderSingleWorkCard(scope: Any?, composer: Any?, flags: Any?) {
        val changed = (flags as Number).toInt()
        val comp = composer as y0.r_2
        if ((changed and 0x11) == 16 && comp.x()) {
            comp.K()
        } else {
            val cardPadding = 14f
            val base = k1.n_2.a
            val modifier = androidx.compose.foundation.layout.a_2.l(base, cardPadding)
            val card = firstCapture as SingleWorkCardDto
            val onPlay = secondCapture as Function1<Any?, Unit>
            val columnPolicy = c0.x_2.a(c0.j_2.c, k1.b_2.m, comp, 0)
            val compoundKey = comp.P
            val locals = comp.m()
            val materialized = k1.a_2.c(modifier, comp)
            val nodeFactory = j2.j_2.b
            comp.V()
            if (comp.O) {
                comp.l(nodeFactory)
            } else {
                comp.e0()
            }
            val policySetter = j2.j_2.f
            i2_2.a(policySetter, columnPolicy, comp)
            val localsSetter = j2.j_2.e
            i2_2.a(localsSetter, locals, comp)
            val hashSetter = j2.j_2.g
            if (comp.O || comp.G() != compoundKey) {
                sa.c_2.v(compoundKey, comp, compoundKey, hashSetter)
            }
            val modifierSetter = j2.j_2.d
            i2_2.a(modifierSetter, materialized, comp)
            comp.R(1641030488)
            val reason = card.reason
            val badge: g1.b_2?
            if (reason != null) {
                // The reasons chronicle, birthday and weekday build a ReasonBadge over the card
                // with variants 1, 0 and 2. popular reuses the shared CardSingletons.popularBadge.
                // Any other reason, or null, gives no badge and no gap after it, and both of those
                // no-badge paths open and close the same empty key.
                when (reason) {
                    "chronicle" -> {
                        comp.R(1248451061)
                        badge = g1.c_2.d(1123839676, ReasonBadge(card, 1), comp)
                        comp.p(false)
                    }
                    "popular" -> {
                        comp.R(1248274098)
                        comp.p(false)
                        badge = CardSingletons.popularBadge
                    }
                    "birthday" -> {
                        comp.R(1248444483)
                        badge = g1.c_2.d(288378323, ReasonBadge(card, 0), comp)
                        comp.p(false)
                    }
                    "weekday" -> {
                        comp.R(1248460838)
                        badge = g1.c_2.d(-1944881829, ReasonBadge(card, 2), comp)
                        comp.p(false)
                    }
                    else -> {
                        comp.R(48581739)
                        comp.p(false)
                        badge = null
                    }
                }
            } else {
                comp.R(48581739)
                comp.p(false)
                badge = null
            }
            comp.p(false)
            comp.R(-366360410)
            if (badge != null) {
                badge.invoke(comp, 0)
                c0.b_2.b(androidx.compose.foundation.layout.d_2.e(base, 8f), comp)
            }
            comp.p(false)
            val centerVertically = k1.b_2.k
            // The inner row reuses the node factory and the four setters from the column above,
            // but it has its own key, locals and modifier, read from base alone.
            val rowPolicy = q1_2.b(c0.j_2.a, centerVertically, comp, 48)
            val rowKey = comp.P
            val rowLocals = comp.m()
            val rowModifier = k1.a_2.c(base, comp)
            comp.V()
            if (comp.O) {
                comp.l(nodeFactory)
            } else {
                comp.e0()
            }
            i2_2.a(policySetter, rowPolicy, comp)
            i2_2.a(localsSetter, rowLocals, comp)
            if (comp.O || comp.G() != rowKey) {
                sa.c_2.v(rowKey, comp, rowKey, hashSetter)
            }
            i2_2.a(modifierSetter, rowModifier, comp)
            val english = (comp.k(Localization.LocalLanguageTag) as String).startsWith("en", ignoreCase = true)
            // A missing localized composer name becomes an empty text rather than a fallback
            // string, unlike the program card, which shows an unknown-composer label.
            var composerName = Localization.localized(card.composerName, card.composerNameEn, null, comp, 4)
            val blank = ""
            if (composerName == null) {
                composerName = ""
            }
            val typography = m8_2.a
            val titleStyle = (comp.k(typography) as l8_2).h
            val fontFamily = AppFonts.family(comp)
            val weight = if (english) x2.r_2.i else x2.r_2.g
            val composerStyle = s2.k0_2.a(titleStyle, 0L, b2.c_2.O(18), weight, fontFamily, 0L, 0L, null, null, 16777177)
            if (!(1.0f > 0.0)) {
                throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
            }
            // The composer name carries LayoutWeightElement(1.0f, false), so it takes the row
            // width left after the audio marker, and the marker sits at the end of the row.
            g8_2.b(
                composerName, LayoutWeightElement(1.0f, false), 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                false, 0, 0, composerStyle, comp, 0, 0, 65532,
            )
            comp.R(1418810174)
            // hasAudio is compared with true, so null counts the same as false and no marker is
            // drawn.
            if (card.hasAudio == true) {
                c0.b_2.b(androidx.compose.foundation.layout.d_2.q(base, 6f), comp)
                var icon = rf.b_2.c
                // The icon's vector is built only while rf.b_2.c is null and is then stored there.
                // Later cards, and the other user of that field, draw the cached value without
                // rebuilding the path.
                if (icon == null) {
                    val builder = x1.d_2("Outlined.GraphicEq", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    f0_2.a
                    val fill = r1.v0_2(r1.w_2.b)
                    val path = eh.u_2(6)
                    path.v(7.0f, 18.0f)
                    path.s(2.0f)
                    path.t(9.0f, 6.0f)
                    path.t(7.0f, 6.0f)
                    path.E(12.0f)
                    path.k()
                    path.v(11.0f, 22.0f)
                    path.s(2.0f)
                    path.t(13.0f, 2.0f)
                    path.s(-2.0f)
                    path.E(20.0f)
                    path.k()
                    path.v(3.0f, 14.0f)
                    path.s(2.0f)
                    path.E(-4.0f)
                    path.t(3.0f, 10.0f)
                    path.E(4.0f)
                    path.k()
                    path.v(15.0f, 18.0f)
                    path.s(2.0f)
                    path.t(17.0f, 6.0f)
                    path.s(-2.0f)
                    path.E(12.0f)
                    path.k()
                    path.v(19.0f, 10.0f)
                    path.E(4.0f)
                    path.s(2.0f)
                    path.E(-4.0f)
                    path.s(-2.0f)
                    path.k()
                    x1.d_2.a(builder, path.a, fill)
                    icon = builder.b()
                    rf.b_2.c = icon
                }
                val tint = (comp.k(g1_2.a) as e1_2).s
                m3_2.b(icon, null, androidx.compose.foundation.layout.d_2.m(base, cardPadding), tint, comp, 432, 0)
            }
            comp.p(false)
            comp.p(true)
            c0.b_2.b(androidx.compose.foundation.layout.d_2.e(base, 4f), comp)
            // Short titles fall back to the full title when they are null or blank, separately for
            // each language. For example, shortTitle "  " with title "Symphony No. 5" shows the
            // full title, and the localized choice between the two languages is made afterwards.
            val shortTitle = card.shortTitle?.takeUnless { it.isBlank() } ?: card.title
            val shortTitleEn = card.shortTitleEn?.takeUnless { it.isBlank() } ?: card.titleEn
            val title = Localization.localized(shortTitle, shortTitleEn, null, comp, 4)
            val titleText = title ?: blank
            val bodyStyle = (comp.k(typography) as l8_2).k
            val colorScheme = g1_2.a
            g8_2.b(
                titleText, null, (comp.k(colorScheme) as e1_2).s, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                3, 0, bodyStyle, comp, 0, 3072, 57338,
            )
            c0.b_2.b(androidx.compose.foundation.layout.d_2.e(base, 12f), comp)
            val tracks = card.recording?.tracks
            // With no recording, a null track list or an empty one, the label is drawn as plain
            // text with no action. Otherwise it goes to rf.b_2.j with a WorkAction(onPlay, card,
            // 1) rebuilt when onPlay or the card changes.
            val hasNoTracks = tracks == null || tracks.isEmpty()
            val duration = card.durationMinutes
            comp.R(-366278579)
            val durationLabel = if (duration == null) {
                null
            } else {
                de.a_2.W(R.string.component_event_program_duration_min, arrayOf<Any>(duration.toInt()), comp)
            }
            comp.p(false)
            comp.R(-366279213)
            val label = durationLabel ?: de.a_2.X(comp, R.string.component_event_program_try_listen)
            comp.p(false)
            if (!hasNoTracks) {
                val invalid = sa.c_2.z(comp, 1530448996, -366269452, onPlay) or comp.h(card)
                var onClick = comp.G()
                if (invalid || onClick === y0.n_2.a) {
                    onClick = WorkAction(onPlay, card, 1)
                    comp.b0(onClick)
                }
                comp.p(false)
                rf.b_2.j(label, onClick as () -> Unit, null, comp, 0)
                comp.p(false)
            } else {
                comp.R(1530615311)
                val labelStyle = (comp.k(typography) as l8_2).n
                g8_2.b(
                    label, null, (comp.k(colorScheme) as e1_2).s, 0L, null, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, labelStyle, comp, 0, 0, 65530,
                )
                comp.p(false)
            }
            comp.p(true)
        }
    }

    /**
     * Dispatches on index. base and empty are shared by the inline bodies, and every index outside
     * 0 to 25 falls to the feed body at the end.
     */
    override fun invoke(
        scope: Any?,
        composer: Any?,
        flags: Any?,
    ) {
        val base = k1.n_2.a
        val empty = y0.n_2.a
        when (index) {
            // Draws four menu items, each with its text and icon from MenuSingletons and a
            // MenuItemAction(owner, expanded, n) for n from 0 to 3. Each action has its own slot
            // keyed on comp.h(owner), so all four are rebuilt when the owner changes. Because
            // expanded is captured as the holder, a change of its value alone reuses them.
            0 -> {
                val changed = (flags as Number).toInt()
                val expanded = secondCapture as v0_2
                val owner = firstCapture as MenuOwner
                val comp = composer as y0.r_2
                if ((changed and 0x11) == 16 && comp.x()) {
                    comp.K()
                    return
                }
                val firstText = MenuSingletons.firstText
                comp.R(1488715786)
                val firstChanged = comp.h(owner)
                var onFirst = comp.G()
                if (firstChanged || onFirst === empty) {
                    onFirst = MenuItemAction(owner, expanded, 0)
                    comp.b0(onFirst)
                }
                comp.p(false)
                u0.n_2.b(firstText, onFirst as () -> Unit, null, MenuSingletons.firstIcon, null, false, null, null, comp, 3078, 500)
                val secondText = MenuSingletons.secondText
                comp.R(1488733963)
                val secondChanged = comp.h(owner)
                var onSecond = comp.G()
                if (secondChanged || onSecond === empty) {
                    onSecond = MenuItemAction(owner, expanded, 1)
                    comp.b0(onSecond)
                }
                comp.p(false)
                u0.n_2.b(secondText, onSecond as () -> Unit, null, MenuSingletons.secondIcon, null, false, null, null, comp, 3078, 500)
                val thirdText = MenuSingletons.thirdText
                comp.R(1488752429)
                val thirdChanged = comp.h(owner)
                var onThird = comp.G()
                if (thirdChanged || onThird === empty) {
                    onThird = MenuItemAction(owner, expanded, 2)
                    comp.b0(onThird)
                }
                comp.p(false)
                u0.n_2.b(thirdText, onThird as () -> Unit, null, MenuSingletons.thirdIcon, null, false, null, null, comp, 3078, 500)
                val fourthText = MenuSingletons.fourthText
                comp.R(1488770055)
                val fourthChanged = comp.h(owner)
                var onFourth = comp.G()
                if (fourthChanged || onFourth === empty) {
                    onFourth = MenuItemAction(owner, expanded, 3)
                    comp.b0(onFourth)
                }
                comp.p(false)
                u0.n_2.b(fourthText, onFourth as () -> Unit, null, MenuSingletons.fourthIcon, null, false, null, null, comp, 3078, 500)
            }
            1 -> {
                val changed = (flags as Number).toInt()
                val comp = composer as y0.r_2
                if ((changed and 0x11) == 16 && comp.x()) {
                    comp.K()
                    return
                }
                // This body requires WorkStateHolder.State.notice to be non-null. The !! throws
                // NullPointerException otherwise, so index 1 must only be built while a notice
                // exists.
                val notice = (firstCapture as WorkStateHolder.State).notice!!
                MenuComponents.noticeRow(
                    notice, secondCapture as () -> Unit,
                    androidx.compose.foundation.layout.a_2.m(
                        androidx.compose.foundation.layout.d_2.d(base, 1.0f), 20f, 12f,
                    ),
                    comp, 384,
                )
            }
            // Draws one chronicle entry as a column. The column holds the date-prefixed event text
            // and, when the count info allows it, a count badge drawn with CountBadgeContent
            // variant 2.
            2 -> {
                val changed = (flags as Number).toInt()
                val comp = composer as y0.r_2
                if ((changed and 0x11) == 16 && comp.x()) {
                    comp.K()
                    return
                }
                val modifier = androidx.compose.foundation.layout.a_2.l(
                    androidx.compose.foundation.layout.d_2.d(base, 1.0f), 14f,
                )
                val gap = 4f
                val arrangement = c0.j_2.g(gap)
                val chronicle = firstCapture as ChronicleDto
                val info = secondCapture as CountInfo
                val columnPolicy = c0.x_2.a(arrangement, k1.b_2.m, comp, 6)
                val compoundKey = comp.P
                val locals = comp.m()
                val materialized = k1.a_2.c(modifier, comp)
                val nodeFactory = j2.j_2.b
                comp.V()
                if (comp.O) {
                    comp.l(nodeFactory)
                } else {
                    comp.e0()
                }
                i2_2.a(j2.j_2.f, columnPolicy, comp)
                i2_2.a(j2.j_2.e, locals, comp)
                val hashSetter = j2.j_2.g
                if (comp.O || comp.G() != compoundKey) {
                    sa.c_2.v(compoundKey, comp, compoundKey, hashSetter)
                }
                i2_2.a(j2.j_2.d, materialized, comp)
                val year = chronicle.year
                val month = chronicle.month
                val day = chronicle.day
                val event = chronicle.event
                comp.R(-363920596)
                // Only full English month names are recognised, ignoring case. Any other spelling,
                // an abbreviation or a null month gives null.
                val monthNumber: Int? = when (month?.lowercase()) {
                    "september" -> 9
                    "january" -> 1
                    "october" -> 10
                    "august" -> 8
                    "february" -> 2
                    "may" -> 5
                    "july" -> 7
                    "june" -> 6
                    "april" -> 4
                    "march" -> 3
                    "december" -> 12
                    "november" -> 11
                    else -> null
                }
                val prefix: String
                // The prefix uses the most precise form available. It takes year, month and day
                // when the month parses and day is set, year and month when only the month parses,
                // and the year alone otherwise, even if day is set. For example, "March" with day
                // 14 uses the ymd resource with (year, 3, 14), while "Mar" with day 14 uses only
                // the year.
                if (monthNumber != null && day != null) {
                    comp.R(-1659555286)
                    prefix = de.a_2.W(R.string.workdetail_chronicle_prefix_ymd, arrayOf<Any>(year, monthNumber, day), comp)
                    comp.p(false)
                } else if (monthNumber != null) {
                    comp.R(-1659551900)
                    prefix = de.a_2.W(R.string.workdetail_chronicle_prefix_ym, arrayOf<Any>(year, monthNumber), comp)
                    comp.p(false)
                } else {
                    comp.R(-1659549095)
                    prefix = de.a_2.W(R.string.workdetail_chronicle_prefix_y, arrayOf<Any>(year), comp)
                    comp.p(false)
                }
                // The prefix and the event are joined directly, so any separator between them has
                // to come from the prefix resources.
                val text = prefix + event
                comp.p(false)
                val bodyStyle = (comp.k(m8_2.a) as l8_2).k
                val colorScheme = g1_2.a
                g8_2.b(
                    text, null, (comp.k(colorScheme) as e1_2).s, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                    0, 0, bodyStyle, comp, 0, 0, 65530,
                )
                comp.R(1297815081)
                // The badge appears only when info.visible is true and count is above zero. A
                // count of 0, a negative count or a hidden info draws nothing.
                if (info.visible && info.count > 0) {
                    val badgeColor = (comp.k(colorScheme) as e1_2).h
                    val shape = j0.e_2.b(6f)
                    s7_2.a(
                        androidx.compose.foundation.layout.a_2.p(base, 0.0f, gap, 0.0f, 0.0f, 13), shape, badgeColor,
                        0L, 0.0f, 0.0f, null, g1.c_2.d(-1987572072, CountBadgeContent(info, 2), comp), comp,
                        12582918, 120,
                    )
                }
                comp.p(false)
                comp.p(true)
            }
            3 -> {
                val changed = (flags as Number).toInt()
                val comp = composer as y0.r_2
                if ((changed and 0x11) == 16 && comp.x()) {
                    comp.K()
                    return
                }
                // Passes the event and the string read from the f2_2 holder during this call to
                // EventHeader.show.
                EventHeader.show(firstCapture as EventDto, (secondCapture as f2_2).value as String, null, comp, 0)
            }
            4 -> {
                val changed = (flags as Number).toInt()
                val comp = composer as y0.r_2
                if ((changed and 0x11) == 16 && comp.x()) {
                    comp.K()
                    return
                }
                // Reads the list from the v0_2 holder and the string from the f2_2 holder at call
                // time, matching the swapped order set by the secondary constructor.
                TimelineViews.timeline(
                    (secondCapture as v0_2).value as List<*>, (firstCapture as f2_2).value as String, null, comp, 0,
                )
            }
            // Draws a choice sheet. It has a header with the attending title and confirm subtitle,
            // a public option, a divider, a private option, and a cancel row that calls the
            // captured onCancel.
            5 -> {
                val changed = (flags as Number).toInt()
                val comp = composer as y0.r_2
                if ((changed and 0x11) == 16 && comp.x()) {
                    comp.K()
                    return
                }
                val fullWidth = androidx.compose.foundation.layout.d_2.d(base, 1.0f)
                val onChoose = firstCapture as Function1<Any?, Unit>
                val onCancel = secondCapture as () -> Unit
                val top = c0.j_2.c
                val start = k1.b_2.m
                val columnPolicy = c0.x_2.a(top, start, comp, 0)
                val compoundKey = comp.P
                val locals = comp.m()
                val materialized = k1.a_2.c(fullWidth, comp)
                val nodeFactory = j2.j_2.b
                comp.V()
                if (comp.O) {
                    comp.l(nodeFactory)
                } else {
                    comp.e0()
                }
                val policySetter = j2.j_2.f
                i2_2.a(policySetter, columnPolicy, comp)
                val localsSetter = j2.j_2.e
                i2_2.a(localsSetter, locals, comp)
                val hashSetter = j2.j_2.g
                if (comp.O || comp.G() != compoundKey) {
                    sa.c_2.v(compoundKey, comp, compoundKey, hashSetter)
                }
                val modifierSetter = j2.j_2.d
                i2_2.a(modifierSetter, materialized, comp)
                val headerWidth = androidx.compose.foundation.layout.d_2.d(base, 1.0f)
                val horizontal = 20f
                val headerModifier = androidx.compose.foundation.layout.a_2.o(headerWidth, horizontal, 22f, horizontal, 16f)
                val headerPolicy = c0.x_2.a(c0.j_2.g(6f), start, comp, 6)
                val headerKey = comp.P
                val headerLocals = comp.m()
                val headerMaterialized = k1.a_2.c(headerModifier, comp)
                comp.V()
                if (comp.O) {
                    comp.l(nodeFactory)
                } else {
                    comp.e0()
                }
                i2_2.a(policySetter, headerPolicy, comp)
                i2_2.a(localsSetter, headerLocals, comp)
                if (comp.O || comp.G() != headerKey) {
                    sa.c_2.v(headerKey, comp, headerKey, hashSetter)
                }
                i2_2.a(modifierSetter, headerMaterialized, comp)
                val title = de.a_2.X(comp, R.string.event_attendance_attending)
                val titleSize = b2.c_2.O(17)
                val titleWeight = x2.r_2.h
                g8_2.b(
                    title, null, PurchaseOptions.titleColor, titleSize, null, titleWeight, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, comp, 200064, 0, 131026,
                )
                val subtitle = de.a_2.X(comp, R.string.event_purchase_confirm_subtitle)
                val subtitleSize = b2.c_2.O(14)
                val subtitleColor = PurchaseOptions.subtitleColor
                g8_2.b(
                    subtitle, null, subtitleColor, subtitleSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, comp, 3456, 0, 131058,
                )
                comp.p(true)
                val publicIcon = rc.c_2.t()
                val publicTitle = de.a_2.X(comp, R.string.event_purchase_confirm_public_title)
                val publicSubtitle = de.a_2.X(comp, R.string.event_purchase_confirm_public_subtitle)
                comp.R(-1530626764)
                // Each choice callback is keyed on comp.f(onChoose). ChoiceCallback variants 8 and
                // 9 wrap the same onChoose for the public and private rows.
                val publicChanged = comp.f(onChoose)
                var onPublic = comp.G()
                if (publicChanged || onPublic === empty) {
                    onPublic = ChoiceCallback(8, onChoose)
                    comp.b0(onPublic)
                }
                comp.p(false)
                PurchaseOptions.optionRow(publicIcon, publicTitle, publicSubtitle, onPublic as () -> Unit, comp, 0)
                val dividerModifier = androidx.compose.foundation.layout.a_2.p(base, 56f, 0.0f, 0.0f, 0.0f, 14)
                val colorScheme = g1_2.a
                u3_2.g(dividerModifier, 0.0f, (comp.k(colorScheme) as e1_2).B, comp, 6, 2)
                val privateIcon = re.e_2.r()
                val privateTitle = de.a_2.X(comp, R.string.event_purchase_confirm_private_title)
                val privateSubtitle = de.a_2.X(comp, R.string.event_purchase_confirm_private_subtitle)
                comp.R(-1530611147)
                val privateChanged = comp.f(onChoose)
                var onPrivate = comp.G()
                if (privateChanged || onPrivate === empty) {
                    onPrivate = ChoiceCallback(9, onChoose)
                    comp.b0(onPrivate)
                }
                comp.p(false)
                PurchaseOptions.optionRow(privateIcon, privateTitle, privateSubtitle, onPrivate as () -> Unit, comp, 0)
                // onCancel is passed straight into androidx.compose.foundation.a_2.e inside the
                // modifier chain, so the cancel row uses no cache slot.
                val cancelModifier = androidx.compose.foundation.layout.a_2.n(
                    androidx.compose.foundation.a_2.e(
                        androidx.compose.foundation.layout.a_2.p(
                            androidx.compose.foundation.layout.d_2.d(base, 1.0f), 0.0f, 4f, 0.0f, 8f, 5,
                        ),
                        false, null, null, onCancel, 7,
                    ),
                    0.0f, 14f, 1,
                )
                val boxPolicy = c0.q_2.e(k1.b_2.e, false)
                val boxKey = comp.P
                val boxLocals = comp.m()
                val boxMaterialized = k1.a_2.c(cancelModifier, comp)
                comp.V()
                if (comp.O) {
                    comp.l(nodeFactory)
                } else {
                    comp.e0()
                }
                i2_2.a(policySetter, boxPolicy, comp)
                i2_2.a(localsSetter, boxLocals, comp)
                if (comp.O || comp.G() != boxKey) {
                    sa.c_2.v(boxKey, comp, boxKey, hashSetter)
                }
                i2_2.a(modifierSetter, boxMaterialized, comp)
                g8_2.b(
                    de.a_2.X(comp, R.string.common_cancel), null, subtitleColor, b2.c_2.O(15), null, x2.r_2.g, null,
                    0L, null, null, 0L, 0, false, 0, 0, null, comp, 200064, 0, 131026,
                )
                comp.p(true)
                comp.p(true)
            }
            // Shows the composer list inside a box built from the padding scope, using the same
            // flags extension as the scaffold body. It chooses among three outcomes: a progress
            // view, an empty message, or the two-section list.
            6 -> {
                val padding = scope as l1_2
                val changed = (flags as Number).toInt()
                val center = k1.b_2.e
                val comp = composer as y0.r_2
                val dirty = if ((changed and 6) == 0) changed or (if (comp.f(padding)) 4 else 2) else changed
                if ((dirty and 0x13) == 18 && comp.x()) {
                    comp.K()
                    return
                }
                val fill = androidx.compose.foundation.layout.d_2.c
                val modifier = androidx.compose.foundation.layout.a_2.k(fill, padding)
                val state = firstCapture as f2_2
                val onOpen = secondCapture as Function1<Any?, Unit>
                val boxPolicy = c0.q_2.e(k1.b_2.a, false)
                val compoundKey = comp.P
                val locals = comp.m()
                val materialized = k1.a_2.c(modifier, comp)
                val nodeFactory = j2.j_2.b
                comp.V()
                if (comp.O) {
                    comp.l(nodeFactory)
                } else {
                    comp.e0()
                }
                val policySetter = j2.j_2.f
                i2_2.a(policySetter, boxPolicy, comp)
                val localsSetter = j2.j_2.e
                i2_2.a(localsSetter, locals, comp)
                val hashSetter = j2.j_2.g
                if (comp.O || comp.G() != compoundKey) {
                    sa.c_2.v(compoundKey, comp, compoundKey, hashSetter)
                }
                val modifierSetter = j2.j_2.d
                i2_2.a(modifierSetter, materialized, comp)
                // The progress view needs all three conditions together: still loading, no liked
                // composers and no listened composers. If loading is still true but either list
                // already has items, the list is shown instead. If both lists are empty and
                // loading has finished, the empty message is shown.
                if ((state.value as ComposerListState).loading && (state.value as ComposerListState).liked.isEmpty()
                    && (state.value as ComposerListState).listened.isEmpty()
                ) {
                    comp.R(-723564870)
                    val centerPolicy = c0.q_2.e(center, false)
                    val centerKey = comp.P
                    val centerLocals = comp.m()
                    val centerModifier = k1.a_2.c(fill, comp)
                    comp.V()
                    if (comp.O) {
                        comp.l(nodeFactory)
                    } else {
                        comp.e0()
                    }
                    i2_2.a(policySetter, centerPolicy, comp)
                    i2_2.a(localsSetter, centerLocals, comp)
                    if (comp.O || comp.G() != centerKey) {
                        sa.c_2.v(centerKey, comp, centerKey, hashSetter)
                    }
                    i2_2.a(modifierSetter, centerModifier, comp)
                    s5_2.a(null, 0L, 0.0f, 0L, 0, comp, 0, 31)
                    comp.p(true)
                    comp.p(false)
                } else if ((state.value as ComposerListState).liked.isEmpty()
                    && (state.value as ComposerListState).listened.isEmpty()
                ) {
                    comp.R(-723305834)
                    val centerPolicy = c0.q_2.e(center, false)
                    val centerKey = comp.P
                    val centerLocals = comp.m()
                    val centerModifier = k1.a_2.c(fill, comp)
                    comp.V()
                    if (comp.O) {
                        comp.l(nodeFactory)
                    } else {
                        comp.e0()
                    }
                    i2_2.a(policySetter, centerPolicy, comp)
                    i2_2.a(localsSetter, centerLocals, comp)
                    if (comp.O || comp.G() != centerKey) {
                        sa.c_2.v(centerKey, comp, centerKey, hashSetter)
                    }
                    i2_2.a(modifierSetter, centerModifier, comp)
                    g8_2.b(
                        de.a_2.X(comp, R.string.composer_all_empty), null, ComposerColors.muted, b2.c_2.O(15), null,
                        x2.r_2.g, null, 0L, null, null, 0L, 0, false, 0, 0, null, comp, 200064, 0, 131026,
                    )
                    comp.p(true)
                    comp.p(false)
                } else {
                    comp.R(-722843593)
                    val likedTitle = de.a_2.X(comp, R.string.composer_all_liked_section)
                    val listenedTitle = de.a_2.X(comp, R.string.composer_all_listened_section)
                    val contentPadding = androidx.compose.foundation.layout.a_2.c(0.0f, 16f, 0.0f, 80f, 5)
                    val arrangement = c0.j_2.g(24f)
                    comp.R(-1824414922)
                    // The list content depends on the state holder, both section titles and
                    // onOpen. A change in any of the four rebuilds ComposerListContent, and all
                    // four checks run because they are combined with or.
                    val invalid = comp.f(state) or comp.f(likedTitle) or comp.f(onOpen) or comp.f(listenedTitle)
                    var content = comp.G()
                    if (invalid || content === empty) {
                        content = ComposerListContent(likedTitle, listenedTitle, state, onOpen)
                        comp.b0(content)
                    }
                    comp.p(false)
                    f8.k0_2.c(
                        fill, null, contentPadding, arrangement, null, null, false,
                        content as Function1<Any?, Unit>, comp, 24966, 234,
                    )
                    comp.p(false)
                }
                comp.p(true)
            }
            // Draws a composer profile in a column that uses the captured x.m1_2 through
            // ModifierExtensions.withScroll. The column holds the name, an optional native name
            // and the biography.
            7 -> {
                val changed = (flags as Number).toInt()
                val comp = composer as y0.r_2
                if ((changed and 0x11) == 16 && comp.x()) {
                    comp.K()
                    return
                }
                val languageTag = comp.k(Localization.LocalLanguageTag) as String
                val scrolled = ModifierExtensions.withScroll(
                    androidx.compose.foundation.layout.d_2.d(base, 1.0f), firstCapture as x.m1_2,
                )
                val horizontal = 24f
                val vertical = 16f
                val modifier = androidx.compose.foundation.layout.a_2.m(scrolled, horizontal, vertical)
                val profile = secondCapture as ComposerProfileDto
                val columnPolicy = c0.x_2.a(c0.j_2.c, k1.b_2.m, comp, 0)
                val compoundKey = comp.P
                val locals = comp.m()
                val materialized = k1.a_2.c(modifier, comp)
                val nodeFactory = j2.j_2.b
                comp.V()
                if (comp.O) {
                    comp.l(nodeFactory)
                } else {
                    comp.e0()
                }
                i2_2.a(j2.j_2.f, columnPolicy, comp)
                i2_2.a(j2.j_2.e, locals, comp)
                val hashSetter = j2.j_2.g
                if (comp.O || comp.G() != compoundKey) {
                    sa.c_2.v(compoundKey, comp, compoundKey, hashSetter)
                }
                i2_2.a(j2.j_2.d, materialized, comp)
                // English tags use englishShortName, then englishName, then name, taking the first
                // non-null. All other tags use profile.displayName().
                val name = if (languageTag.startsWith("en", ignoreCase = true)) {
                    profile.englishShortName ?: profile.englishName ?: profile.name
                } else {
                    profile.displayName()
                }
                val nameWeight = x2.r_2.i
                val nameSize = b2.c_2.O(22)
                val colorScheme = g1_2.a
                val nameColor = (comp.k(colorScheme) as e1_2).o
                val serif = x2.i_2.c
                g8_2.b(
                    name, null, nameColor, nameSize, null, nameWeight, serif, 0L, null, null, 0L, 0, false, 0, 0, null,
                    comp, 199680, 0, 130962,
                )
                comp.R(1406520131)
                // The native name appears only for non-English tags, and only when it is non-blank
                // and differs from displayName(), so it never repeats the line above it.
                if (!languageTag.startsWith("en", ignoreCase = true)) {
                    var nativeName = profile.nativeName
                    if (nativeName == null || nativeName.isBlank() || nativeName == profile.displayName()) {
                        nativeName = null
                    }
                    if (nativeName != null) {
                        val nativeSize = b2.c_2.O(14)
                        val nativeColor = (comp.k(colorScheme) as e1_2).s
                        g8_2.b(
                            nativeName, androidx.compose.foundation.layout.a_2.p(base, 0.0f, 4f, 0.0f, 0.0f, 13),
                            nativeColor, nativeSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, comp,
                            3120, 0, 131056,
                        )
                    }
                }
                comp.p(false)
                // A null or blank bio is replaced by the localized empty-bio string, so the bio
                // text element is always drawn.
                var bio = profile.bio
                if (bio == null || bio.isBlank()) {
                    bio = null
                }
                comp.R(1406533297)
                val bioText = bio ?: de.a_2.X(comp, R.string.composer_bio_sheet_empty)
                comp.p(false)
                val bioSize = b2.c_2.O(16)
                val lineHeight = b2.c_2.O(26)
                val bioColor = (comp.k(colorScheme) as e1_2).o
                g8_2.b(
                    bioText, androidx.compose.foundation.layout.a_2.p(base, 0.0f, vertical, 0.0f, horizontal, 5),
                    bioColor, bioSize, null, null, serif, 0L, null, null, lineHeight, 0, false, 0, 0, null, comp, 3120,
                    6, 129968,
                )
                comp.p(true)
            }
            8 -> {
                val changed = (flags as Number).toInt()
                val onSelect = secondCapture as Function1<Any?, Unit>
                val comp = composer as y0.r_2
                if ((changed and 0x11) == 16 && comp.x()) {
                    comp.K()
                    return
                }
                val entries = (firstCapture as HomeState).entries
                // ForwardingCallback(20, onSelect) is rebuilt only when comp.f(onSelect) reports
                // true. It is passed to the entry list as its (Any?) -> Unit handler.
                comp.R(1984418643)
                val selectChanged = comp.f(onSelect)
                var onClick = comp.G()
                if (selectChanged || onClick === empty) {
                    onClick = ForwardingCallback(20, onSelect)
                    comp.b0(onClick)
                }
                comp.p(false)
                ListViews.entryList(entries, onClick as Function1<Any?, Unit>, null, comp, 0)
            }
            9 -> {
                val changed = (flags as Number).toInt()
                val onReached = secondCapture as () -> Unit
                val loaded = firstCapture as AlbumsLoaded
                val comp = composer as y0.r_2
                if ((changed and 0x11) == 16 && comp.x()) {
                    comp.K()
                    return
                }
                // Hands the album count and the active filter to y0.e_2.g, together with a
                // LaunchedBlock that wraps onReached. The block itself is rebuilt only when
                // comp.f(onReached) reports true, not when the count or filter changes.
                val count = loaded.albums.size
                val filter = loaded.filter
                comp.R(-1589108992)
                val callbackChanged = comp.f(onReached)
                var block = comp.G()
                if (callbackChanged || block === empty) {
                    block = LaunchedBlock(onReached, null, 6)
                    comp.b0(block)
                }
                comp.p(false)
                y0.e_2.g(count, filter, block as Function2<Any?, Any?, Any?>, comp)
            }
            10 -> {
                val changed = (flags as Number).toInt()
                val comp = composer as y0.r_2
                if ((changed and 0x11) == 16 && comp.x()) {
                    comp.K()
                    return
                }
                val value = (secondCapture as f2_2).value as AlbumsState
                // Like the playlist sort menu, this draws nothing unless the state is
                // AlbumsLoaded. Here the options are DateAdded, Name and Artist, in that order.
                val loaded = value as? AlbumsLoaded
                if (loaded != null) {
                    val sort = loaded.sort
                    val options = listOf(
                        Pair(AlbumSort.DateAdded, de.a_2.X(comp, R.string.library_recently_added)),
                        Pair(AlbumSort.Name, de.a_2.X(comp, R.string.library_albums_sort_name)),
                        Pair(AlbumSort.Artist, de.a_2.X(comp, R.string.library_albums_sort_artist)),
                    )
                    val viewModel = firstCapture as AlbumsViewModel
                    comp.R(1282002386)
                    val viewModelChanged = comp.h(viewModel)
                    var onSort = comp.G()
                    if (viewModelChanged || onSort === empty) {
                        val reference = viewModel::setSort
                        comp.b0(reference)
                        onSort = reference
                    }
                    comp.p(false)
                    MenuComponents.albumSortMenu(sort, options, onSort as (AlbumSort) -> Unit, comp, 0)
                }
            }
            11 -> renderGroupItems(scope, composer, flags)
            12 -> renderItemTitle(scope, composer, flags)
            13 -> renderSortMenu(scope, composer, flags)
            14 -> renderAlbumEntry(scope, composer, flags)
            15 -> renderSaveAction(scope, composer, flags)
            16 -> renderRefreshableContent(scope, composer, flags)
            17 -> renderPendingReports(scope, composer, flags)
            18 -> renderResolveSheet(scope, composer, flags)
            19 -> renderScaffoldContent(scope, composer, flags)
            20 -> renderSettingsSection(scope, composer, flags)
            21 -> renderAsyncImageState(scope, composer, flags)
            22 -> renderSectionHeader(scope, composer, flags)
            23 -> renderListBanner(scope, composer, flags)
            24 -> renderEventProgramCard(scope, composer, flags)
            25 -> renderSingleWorkCard(scope, composer, flags)
            else -> {
                // Any index not handled above, including negative ones, lands here and treats the
                // captures as a FeedViewModel and a FeedState holder.
                val changed = (flags as Number).toInt()
                val comp = composer as y0.r_2
                if ((changed and 0x11) == 16 && comp.x()) {
                    comp.K()
                    return
                }
                val modifier = androidx.compose.foundation.layout.a_2.l(
                    androidx.compose.foundation.layout.d_2.d(base, 1.0f), 16f,
                )
                val center = k1.b_2.e
                val viewModel = firstCapture as FeedViewModel
                val state = secondCapture as f2_2
                val boxPolicy = c0.q_2.e(center, false)
                val compoundKey = comp.P
                val locals = comp.m()
                val materialized = k1.a_2.c(modifier, comp)
                val nodeFactory = j2.j_2.b
                comp.V()
                if (comp.O) {
                    comp.l(nodeFactory)
                } else {
                    comp.e0()
                }
                i2_2.a(j2.j_2.f, boxPolicy, comp)
                i2_2.a(j2.j_2.e, locals, comp)
                val hashSetter = j2.j_2.g
                if (comp.O || comp.G() != compoundKey) {
                    sa.c_2.v(compoundKey, comp, compoundKey, hashSetter)
                }
                i2_2.a(j2.j_2.d, materialized, comp)
                s5_2.a(androidx.compose.foundation.layout.d_2.m(base, 20f), 0L, 2f, 0L, 0, comp, 390, 26)
                FeedScreen.pageSize
                // The query is read from the holder during this call. The LaunchedBlock over the
                // view model is cached per comp.h(viewModel) and passed to y0.e_2.f together with
                // that query.
                val query = (state.value as FeedState).query
                comp.R(1610062108)
                val viewModelChanged = comp.h(viewModel)
                var block = comp.G()
                if (viewModelChanged || block === empty) {
                    block = LaunchedBlock(viewModel, null, 12)
                    comp.b0(block)
                }
                comp.p(false)
                y0.e_2.f(block as Function2<Any?, Any?, Any?>, query, comp)
                comp.p(true)
            }
        }
    }
}
