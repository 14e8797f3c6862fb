/*
 * Renders one of ten composable content variants, chosen by caseIndex, all sharing the three
 * untyped constructor slots. On each call, invoke casts p1 to the composer and p2 to an Int of
 * change flags. It then casts firstArg, secondArg and thirdArg to the types its branch expects, so
 * a caseIndex paired with arguments of other types fails with ClassCastException. Icon-button
 * branches build a click handler and keep reusing it until an input reports a change; title
 * branches wrap further lambdas in composable blocks; the timeline branch emits a row node
 * directly. Every branch ends at the same return value.
 */
package app.actions

import android.content.Context
import app.events.ComposeScreenLambda
import app.event.DispatchAction
import app.event.EventComposables
import app.event.EventsViewModel2
import app.events.TopBarActionsLambda
import app.events3.LanguageScreenKt
import app.events3.LanguageViewModel
import app.events3.SubscriptionComposables
import app.events3.SubscriptionViewModel
import app.home.SkeletonItems
import app.paywall.ActionHandler
import app.paywall.PaywallActionRef
import app.async.Model
import app.playlists.ModelScreenTitle
import app.playlists.PlaylistsScreenTitle
import app.async.PlaylistsViewModel
import app.social.FollowListViewModel
import app.social.ProfileComposables
import app.social.UserProfileViewModel
import app.timeline.TimelineEntry
import app.timeline.TimelineEntryType
import c0.q1_2
import com.ixrolin.xiang.cn.R
import app.ui.coroutine.g8_2
import app.ui.coroutine.m3_2
import app.ui.coroutine.u3_2
import y0.f2_2
import y0.i2_2

/**
 * Several composable content lambdas in one class; [caseIndex] picks the one that [invoke] runs.
 */
class ContentLambda(
    @JvmField val firstArg: Any?,
    @JvmField val secondArg: Any?,
    @JvmField val thirdArg: Any?,
    @JvmField val caseIndex: Int,
) : dg.e_2 {

    /**
     * Fixes caseIndex at 1 and swaps the first two parameters into place, so the TimelineEntry
     * lands in secondArg and the String in firstArg, matching the casts in branch 1; thirdArg may
     * be null only in that branch.
     */
    constructor(secondArg: TimelineEntry, firstArg: String, thirdArg: dg.a_2?) :
        this(firstArg, secondArg, thirdArg, 1)

    /**
     * p2 carries the change flags: a value whose low two bits equal 2, such as 6 (binary 110, and
     * 6 and 3 gives 2), takes the skip path when x() also returns true, while 1 or 7 always
     * renders.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val composer = p1 as y0.o_2
                val changed = (p2 as Number).toInt()
                val entry = secondArg as TimelineEntry
                val onClick = firstArg as dg.c_2
                // Skip when nothing changed and the composer allows skipping.
                if ((changed and 3) == 2 && (composer as y0.r_2).x()) {
                    composer.K()
                } else {
                    val composerImpl = composer as y0.r_2
                    composerImpl.R(1897648470)
                    // The handler is rebuilt only when f or h reports onClick or entry as changed,
                    // or when G() yields the y0.n_2.a sentinel as on the first pass; otherwise the
                    // stored ResetAction is reused as the click handler.
                    val invalid = composerImpl.f(onClick) or composerImpl.h(entry)
                    val state = thirdArg as y0.v0_2
                    var action = composerImpl.G()
                    if (invalid || action === y0.n_2.a) {
                        action = ResetAction(onClick, entry, state, 5)
                        composerImpl.b0(action)
                    }
                    val onIconClick = action as dg.a_2
                    composerImpl.p(false)
                    // Only the handler and PlaybackPlayer.iconButtonContent are passed explicitly
                    // here; the other parameter slots are null or false.
                    u3_2.l(onIconClick, null, false, null, null, null, PlaybackPlayer.iconButtonContent, composerImpl, 805306368, 510)
                }
            }
            1 -> {
                val composer = p1 as y0.o_2
                if (((p2 as Number).toInt() and 3) == 2 && (composer as y0.r_2).x()) {
                    composer.K()
                } else {
                    val alignment = k1.b_2.k
                    val arrangement = c0.j_2.g(5)
                    val entry = secondArg as TimelineEntry
                    val text = firstArg as String
                    // Branch 1 is the only place a null thirdArg is accepted; it decides below
                    // whether the trailing icon is drawn.
                    val onClick = thirdArg as dg.a_2?
                    val measurePolicy = q1_2.b(arrangement, alignment, composer, 54)
                    val composerImpl = composer as y0.r_2
                    val compositeKeyHash = composerImpl.P
                    val localMap = composerImpl.m()
                    val modifierCompanion = k1.n_2.a
                    val modifier = k1.a_2.c(modifierCompanion, composer)
                    val nodeConstructor = j2.j_2.b
                    // Row layout node; its children are emitted inline below.
                    composerImpl.V()
                    // O selects between two calls, l with the node constructor or e0; both paths
                    // are followed by the same property writes.
                    if (composerImpl.O) {
                        composerImpl.l(nodeConstructor)
                    } else {
                        composerImpl.e0()
                    }
                    // The measure policy, the local map and the modifier are written in this order
                    // through i2_2.a, each paired with a different j2.j_2 field.
                    i2_2.a(j2.j_2.f, measurePolicy, composer)
                    i2_2.a(j2.j_2.e, localMap, composer)
                    val setCompositeKeyHash = j2.j_2.g
                    // sa.c_2.v runs when O is set or when G() returns something other than the
                    // hash read at the start, so an unchanged hash skips this write.
                    if (composerImpl.O || composerImpl.G() != compositeKeyHash) {
                        sa.c_2.v(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
                    }
                    i2_2.a(j2.j_2.d, modifier, composer)
                    composerImpl.R(875241180)
                    // Only FavComposer entries get an avatar ahead of the text, passed the value
                    // 20; other entry types start directly with the prefix text.
                    if (entry.type == TimelineEntryType.FavComposer) {
                        AvatarComposables.entryAvatar(entry, 20, composer, 48)
                    }
                    composerImpl.p(false)
                    // Two text calls follow: the resource prefix at size 12, then the caller's
                    // text at size 13 with x2.r_2.g, each with its own colour literal.
                    g8_2.b(
                        de.a_2.X(composer, R.string.timeline_like_prefix),
                        null,
                        r1.n0_2.d(4288455599L),
                        b2.c_2.O(12),
                        null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 3456, 0, 131058,
                    )
                    g8_2.b(
                        text,
                        null,
                        r1.n0_2.d(4283127139L),
                        b2.c_2.O(13),
                        null,
                        x2.r_2.g,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 200064, 0, 131026,
                    )
                    composerImpl.R(875257698)
                    // onClick is only tested for null here: a non-null value adds a trailing icon
                    // sized 14 through d_2.m, but the callback itself is not attached in this
                    // branch.
                    if (onClick != null) {
                        val icon = de.a_2.O()
                        val tint = r1.n0_2.d(4288455599L)
                        m3_2.b(icon, null, androidx.compose.foundation.layout.d_2.m(modifierCompanion, 14), tint, composer, 3504, 0)
                    }
                    composerImpl.p(false)
                    // Each R call in this branch is matched by a p(false) call, and this final
                    // p(true) matches the V call that began the row.
                    composerImpl.p(true)
                }
            }
            2 -> {
                val composer = p1 as y0.o_2
                val changed = (p2 as Number).toInt()
                val uiState = thirdArg as y0.v0_2
                val label = secondArg as String
                val viewModel = firstArg as EventsViewModel2
                if ((changed and 3) == 2 && (composer as y0.r_2).x()) {
                    composer.K()
                } else {
                    val composerImpl = composer as y0.r_2
                    composerImpl.R(-640531633)
                    // All three inputs take part in this check, so a change to the view model, the
                    // label or the state object rebuilds the DispatchAction, which is built with
                    // the integer 1.
                    val invalid = composerImpl.h(viewModel) or composerImpl.f(label) or composerImpl.f(uiState)
                    var action = composerImpl.G()
                    if (invalid || action === y0.n_2.a) {
                        action = DispatchAction(viewModel, label, uiState, 1)
                        composerImpl.b0(action)
                    }
                    val onClick = action as dg.a_2
                    composerImpl.p(false)
                    u3_2.l(onClick, null, false, null, null, null, EventComposables.iconButtonContent, composerImpl, 805306368, 510)
                }
            }
            3 -> {
                val composer = p1 as y0.o_2
                val changed = (p2 as Number).toInt()
                val label = secondArg as String
                val context = firstArg as Context
                if ((changed and 3) == 2 && (composer as y0.r_2).x()) {
                    composer.K()
                } else {
                    val composerImpl = composer as y0.r_2
                    composerImpl.R(-262259339)
                    // Only context and label take part in the check; the state read from thirdArg
                    // goes into a new DispatchAction but does not by itself cause a rebuild.
                    val invalid = composerImpl.h(context) or composerImpl.f(label)
                    val uiState = thirdArg as y0.v0_2
                    var action = composerImpl.G()
                    if (invalid || action === y0.n_2.a) {
                        action = DispatchAction(context, label, uiState, 4)
                        composerImpl.b0(action)
                    }
                    val onClick = action as dg.a_2
                    composerImpl.p(false)
                    u3_2.l(onClick, null, false, null, null, null, SkeletonItems.iconButtonContent, composerImpl, 805306368, 510)
                }
            }
            4 -> {
                val composer = p1 as y0.o_2
                if (((p2 as Number).toInt() and 3) == 2 && (composer as y0.r_2).x()) {
                    composer.K()
                } else {
                    // Branches 4 and 5 share one layout: a fixed title, a null slot and two
                    // composable blocks built by g1.c_2.d under fixed keys. One block wraps
                    // firstArg as a no-argument callback, the other wraps the model with the f2_2
                    // state.
                    u0.w_2.c(
                        ModelScreenTitle.title, null,
                        g1.c_2.d(-522178289, ComposeScreenLambda(8, firstArg as dg.a_2), composer),
                        g1.c_2.d(319756344, TopBarActionsLambda(10, secondArg as Model, thirdArg as f2_2), composer),
                        0.0f, null, null, composer, 3462, 242,
                    )
                }
            }
            5 -> {
                val composer = p1 as y0.o_2
                if (((p2 as Number).toInt() and 3) == 2 && (composer as y0.r_2).x()) {
                    composer.K()
                } else {
                    u0.w_2.c(
                        PlaylistsScreenTitle.title, null,
                        g1.c_2.d(1685499594, ComposeScreenLambda(11, firstArg as dg.a_2), composer),
                        g1.c_2.d(719242689, TopBarActionsLambda(13, secondArg as PlaylistsViewModel, thirdArg as f2_2), composer),
                        0.0f, null, null, composer, 3462, 242,
                    )
                }
            }
            6 -> {
                val composer = p1 as y0.o_2
                val changed = (p2 as Number).toInt()
                val action = secondArg as dg.a_2
                val viewModel = firstArg as LanguageViewModel
                if ((changed and 3) == 2 && (composer as y0.r_2).x()) {
                    composer.K()
                } else {
                    @Suppress("UNCHECKED_CAST")
                    val selected = (thirdArg as f2_2).value as Set<String>
                    val composerImpl = composer as y0.r_2
                    composerImpl.R(2087881871)
                    val viewModelChanged = composerImpl.h(viewModel)
                    var toggle = composerImpl.G()
                    val empty = y0.n_2.a
                    // The function reference bound to viewModel is rebuilt only when viewModel
                    // changes; the action argument does not affect it.
                    if (viewModelChanged || toggle === empty) {
                        toggle = PaywallActionRef(1, viewModel, LanguageViewModel::class.java, "togglePodcastLanguage",
                            "togglePodcastLanguage(Ljava/lang/String;)V", 0, 9)
                        composerImpl.b0(toggle)
                    }
                    val toggleReference = toggle as kg.e_2
                    composerImpl.p(false)
                    val onToggle = toggleReference as dg.c_2
                    composerImpl.R(2087884020)
                    // The second stored value depends on both viewModel and action, and both
                    // stored values are compared against the same sentinel held in empty.
                    val invalid = composerImpl.h(viewModel) or composerImpl.f(action)
                    var onSelect = composerImpl.G()
                    if (invalid || onSelect === empty) {
                        onSelect = ActionHandler(9, viewModel, action)
                        composerImpl.b0(onSelect)
                    }
                    val onSelectAction = onSelect as dg.a_2
                    composerImpl.p(false)
                    // LanguageScreen receives the current selection plus both handlers; onToggle
                    // is the bound reference cast to a one-argument function type.
                    LanguageScreenKt.LanguageScreen(selected, onToggle, onSelectAction, composerImpl, 0)
                }
            }
            7 -> {
                val composer = p1 as y0.o_2
                val changed = (p2 as Number).toInt()
                val action = secondArg as dg.a_2
                val viewModel = firstArg as SubscriptionViewModel
                if ((changed and 3) == 2 && (composer as y0.r_2).x()) {
                    composer.K()
                } else {
                    val composerImpl = composer as y0.r_2
                    composerImpl.R(933183864)
                    val invalid = composerImpl.h(viewModel) or composerImpl.f(action)
                    val uiState = thirdArg as y0.v0_2
                    var handler = composerImpl.G()
                    if (invalid || handler === y0.n_2.a) {
                        // Same reuse rule as the other icon branches: viewModel and action are
                        // checked, while the state from thirdArg only feeds the new DispatchAction
                        // built with the integer 14.
                        handler = DispatchAction(viewModel, action, uiState, 14)
                        composerImpl.b0(handler)
                    }
                    val onClick = handler as dg.a_2
                    composerImpl.p(false)
                    u3_2.l(onClick, null, false, null, null, null, SubscriptionComposables.iconButtonContent, composerImpl, 805306368, 510)
                }
            }
            8 -> {
                val composer = p1 as y0.o_2
                val changed = (p2 as Number).toInt()
                val label = secondArg as String
                val repo = firstArg as FollowListViewModel
                if ((changed and 3) == 2 && (composer as y0.r_2).x()) {
                    composer.K()
                } else {
                    val composerImpl = composer as y0.r_2
                    composerImpl.R(-1226580807)
                    // repo and label decide whether the DispatchAction is rebuilt; it is created
                    // with the state from thirdArg and the integer 22.
                    val invalid = composerImpl.h(repo) or composerImpl.f(label)
                    val uiState = thirdArg as y0.v0_2
                    var handler = composerImpl.G()
                    if (invalid || handler === y0.n_2.a) {
                        handler = DispatchAction(repo, label, uiState, 22)
                        composerImpl.b0(handler)
                    }
                    val onClick = handler as dg.a_2
                    composerImpl.p(false)
                    u3_2.l(onClick, null, false, null, null, null, ProfileComposables.iconButtonContent, composerImpl, 805306368, 510)
                }
            }
            else -> {
                // Handles caseIndex 9 and any value outside 0 to 8, including negatives, so an
                // unexpected index lands here and fails on these casts if the arguments differ.
                val composer = p1 as y0.o_2
                if (((p2 as Number).toInt() and 3) == 2 && (composer as y0.r_2).x()) {
                    composer.K()
                } else {
                    // The title slot is itself a composable block combining the profile view model
                    // with the f2_2 state, while thirdArg becomes the third block; the second and
                    // fourth slots are null.
                    u0.w_2.c(
                        g1.c_2.d(496256938, TitleContentLambda(12, firstArg as UserProfileViewModel, secondArg as f2_2), composer),
                        null,
                        g1.c_2.d(439391592, ComposeScreenLambda(29, thirdArg as dg.a_2), composer),
                        null, 0.0f, null, null, composer, 390, 250,
                    )
                }
            }
        }
        // Every branch, whether it skipped or rendered, reaches this single return of qf.x_2.a.
        return qf.x_2.a
    }
}
