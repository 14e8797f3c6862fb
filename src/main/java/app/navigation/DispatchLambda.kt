/*
 * Runs one of thirty bodies for a two-argument call, picked by caseIndex, each casting the
 * captured first and second values to the types its target needs. Most cases pass p1 as y0.o_2,
 * plus a value from y0.e_2.Z, to a composable. Cases 0, 23, 24 and 25 instead build a route, call
 * a captured function, start an animation or set a value. A value of the wrong type in any slot
 * fails at its cast with a ClassCastException, and every path returns qf.x_2.a.
 */
package app.navigation

import com.ixrolin.xiang.data.dto.ActorSummaryDto
import com.ixrolin.xiang.data.dto.ComposerProfileDto
import com.ixrolin.xiang.data.dto.FavoriteComposerDto
import com.ixrolin.xiang.data.dto.PerformerProfileDto
import com.ixrolin.xiang.data.dto.PodcastEpisodeDto
import com.ixrolin.xiang.ui.navigation.Route.AlbumDetail
import com.ixrolin.xiang.ui.navigation.Route.UserFavorites
import com.ixrolin.xiang.ui.navigation.Route.UserFavoritesAll
import java.time.LocalDate
import app.playback2.NowPlayingSheetsKt
import app.playback2.PerformerNamesViewModel

/**
 * Two-argument lambda shared by several call sites; [caseIndex] selects the body.
 *
 * Most cases re-invoke a composable with the captured [first] and [second] values.
 */
class DispatchLambda : dg.e_2<Any?, Any?, Any> {
    /**
     * Values 0 to 28 have their own case, and any other value goes to the final branch, which
     * expects an ActorSummaryDto in first.
     */
    val caseIndex: Int
    val first: Any?
    val second: Any?

    constructor(caseIndex: Int, first: Any?, second: Any?) {
        this.caseIndex = caseIndex
        this.first = first
        this.second = second
    }

    /**
     * Fills the same three fields as the first constructor, with caseIndex moved last; dummy is
     * never read.
     */
    constructor(first: Any?, second: Any?, @Suppress("UNUSED_PARAMETER") dummy: Int, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.first = first
        this.second = second
    }

    /**
     * Only cases 0, 23 and 24 read p2, and every case that composes reads p1 as y0.o_2.
     */
    override fun invoke(p1: Any?, p2: Any?): Any {
        when (caseIndex) {
            // A UserFavoritesAll is built from second's userId and the strings p1 and p2, then
            // passed to l7.g0_2.p with first, null and 6.
            0 -> l7.g0_2.p(first as l7.g0_2, UserFavoritesAll((second as UserFavorites).userId, p1 as String, p2 as String), null, 6)
            1 -> app.badge.CollectionComponents.ComposerCard(first as FavoriteComposerDto, second as dg.a_2, p1 as y0.o_2, y0.e_2.Z(1))
            2 -> app.events.AlbumDetailKt.AlbumDetailContent(first as dg.a_2, second as app.events.AlbumDetailState, p1 as y0.o_2, y0.e_2.Z(1))
            3 -> app.actions.TimelineComposables.TimelineEntryItem(first as app.timeline.TimelineEntry, second as k1.q_2, p1 as y0.o_2, y0.e_2.Z(1))
            4 -> app.actions.TimelineComposables.ActorItem(first as app.timeline.Actor, second as dg.c_2, p1 as y0.o_2, y0.e_2.Z(1))
            5 -> app.dispatch3.ChipKt.CityPickerSheet(first as dg.a_2, second as app.auth.CityPickerViewModel, p1 as y0.o_2, y0.e_2.Z(1))
            // Cases 6, 7, 9, 14 and 28 pass Z(49), case 26 passes Z(7), and all the others pass
            // Z(1).
            6 -> app.event3.AppUtils.LiveStatusIndicator(first as g8.LiveStatus, second as k1.q_2, p1 as y0.o_2, y0.e_2.Z(49))
            7 -> app.event.CalendarFilterComposablesKt.DateChip(first as LocalDate, second as dg.a_2, p1 as y0.o_2, y0.e_2.Z(49))
            8 -> app.ui.util.ComposeUiUtils.EventsScreen(first as dg.c_2, second as app.event.EventsViewModel2, p1 as y0.o_2, y0.e_2.Z(1))
            9 -> app.event3.AppUtils.ClickableContainer(first as dg.a_2, second as g1.b_2, p1 as y0.o_2, y0.e_2.Z(49))
            10 -> io.sentry.config.a_2.j(first as app.event2.NavPill, second as k1.q_2, p1 as y0.o_2, y0.e_2.Z(1))
            // OptionList also receives k1.n_2.a, placed between the captured values and p1.
            11 -> app.ui.util.ComposeUiUtils.OptionList(first as List<*>, second as String, k1.n_2.a, p1 as y0.o_2, y0.e_2.Z(1))
            12 -> app.ui.util.ComposeUiUtils.PodcastEpisodeRow(first as PodcastEpisodeDto, second as dg.a_2, p1 as y0.o_2, y0.e_2.Z(1))
            13 -> app.ui.common.ComposeHelpers.PromotingBadgeView(first as app.event2.PromotingBadge, second as k1.q_2, p1 as y0.o_2, y0.e_2.Z(1))
            // The order is swapped here: second is passed first as the action and first second as
            // the route callback.
            14 -> app.event2.CommonDialogs.SelectionDialog(second as dg.a_2, first as dg.c_2, p1 as y0.o_2, y0.e_2.Z(49))
            15 -> app.composer.ListenerRunner.ComposerRowItem(first as app.composer.ComposerRow, second as dg.a_2, p1 as y0.o_2, y0.e_2.Z(1))
            16 -> app.compose.UiHelper.ComposerProfileHeader(first as ComposerProfileDto, second as dg.a_2, p1 as y0.o_2, y0.e_2.Z(1))
            17 -> app.launch.TrialComponents.FeatureRow(first as x1.e_2, second as String, p1 as y0.o_2, y0.e_2.Z(1))
            18 -> app.event3.AppUtils.LibraryAlbumRow(first as app.explore.LibraryAlbum, second as dg.a_2, p1 as y0.o_2, y0.e_2.Z(1))
            19 -> app.geometry.ops.AppScreens.PlaylistDetailScreen(first as dg.a_2, second as app.async.PlaylistDetailViewModel, p1 as y0.o_2, y0.e_2.Z(1))
            20 -> app.geometry.ops.AppScreens.LibraryTrackRow(first as app.explore.LibraryTrack, second as dg.a_2, p1 as y0.o_2, y0.e_2.Z(1))
            21 -> app.ui.common.ComposeHelpers.LibraryPlaylistRow(first as app.explore.LibraryPlaylist, second as dg.a_2, p1 as y0.o_2, y0.e_2.Z(1))
            22 -> app.compose.UiHelper.LibraryItemRow(first as app.async.LibraryItem, second as dg.a_2, p1 as y0.o_2, y0.e_2.Z(1))
            // Nothing is composed here; first is called with an AlbumDetail built from p1, p2 and
            // the workMbid of second.
            23 -> (first as dg.c_2).invoke(AlbumDetail(p1 as String, p2 as String, (second as app.music.playback.MusicTrack).workMbid))
            24 -> pg.b0_2.v(first as ug.c_2, null, null, app.playback2.ValueAnimation(second as w.c_2, p2 as Float, null, 0), 3)
            // p1's c goes through q1.c_2.d and is divided by the upper 32 bits of first's v taken
            // as an Int; for example, 50 over 200 gives 0.25. The result passes through h_2.p with
            // 0.0f and 1.0f before being stored in second.
            25 -> (second as y0.v0_2).setValue(android.support.v4.media.session.h_2.p(q1.c_2.d((p1 as d2.s_2).c) / ((first as d2.c0_2).v shr 32).toInt(), 0.0f, 1.0f))
            26 -> NowPlayingSheetsKt.PerformerNamesSheet(first as dg.a_2, second as PerformerNamesViewModel, p1 as y0.o_2, y0.e_2.Z(7))
            27 -> app.paywall.PaywallComposablesKt.PaywallContent(first as app.paywall.PaywallUiState, second as dg.a_2, p1 as y0.o_2, y0.e_2.Z(1))
            28 -> app.geometry.ops.AppScreens.PerformerProfileHeader(first as PerformerProfileDto, second as k1.q_2, p1 as y0.o_2, y0.e_2.Z(49))
            else -> io.sentry.config.a_2.g(first as ActorSummaryDto, second as dg.c_2, p1 as y0.o_2, y0.e_2.Z(1))
        }
        return qf.x_2.a
    }
}
