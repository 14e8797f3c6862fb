/*
 * Packs seven content bodies into one three-argument function object; mode picks the body, and
 * every body reads the one shared state holder. Each call receives a scope or content lambda, the
 * composer and a boxed Int of change flags. Every branch first checks those flags and may return
 * early through K, then emits its content. Modes 0 and the fallback build a two-segment toggle
 * from a Boolean, mode 1 a confirm label from a nullable Set, mode 2 one checkable entry per
 * ChipOption, modes 3 to 5 switch between s5_2.a and a text label, and mode 6 shows a placeholder
 * over an inner content lambda.
 */
package app.event

import actions.ItemStateAction
import actions.StateAction
import com.ixrolin.xiang.cn.R
import app.event.ComposeSlotLambda
import social.AttendanceSegmentLabels
import app.events2.EventAttendanceAction
import social.FollowHandleState
import social.FollowStyles
import app.ui.coroutine.a7_2
import app.ui.coroutine.g8_2
import app.ui.coroutine.i6_2
import app.ui.coroutine.n6_2
import app.ui.coroutine.s5_2

/**
 * mode is fixed at construction and picks the branch on every invoke, so any value outside 0 to 6
 * falls to the last branch. The type argument of state is unchecked: each mode casts state.value
 * to what it expects (Boolean, Set or FollowHandleState), and a mismatch throws
 * ClassCastException.
 */
public class IndexedAction(public val mode: Int, public val state: y0.v0_2<*>) : (Any?, Any?, Any?) -> Unit {
    // The mode selects which of the merged composable bodies runs.
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        // p1 is a scope or a content lambda, p2 the composer and p3 a boxed Int of change flags;
        // each branch casts them for its own use.
        when (this.mode) {
            0 -> {
                val scope = p1 as a7_2
                val composer = p2 as y0.o_2
                var changed = (p3 as Number).toInt()
                if ((changed and 6) == 0) {
                    // The own-argument bit is filled in only when bits 1 and 2 (mask 6) are both
                    // clear. Example: changed 16 with f false becomes 18, and 18 and 0x13 is 18,
                    // so the skip test below can pass. With f true it becomes 20, and 20 and 0x13
                    // is 16, so the body always runs.
                    changed = changed or (if ((composer as y0.r_2).f(scope)) 4 else 2)
                }
                // Skip when nothing changed and the composer allows skipping.
                if ((changed and 0x13) == 18) {
                    if ((composer as y0.r_2).x()) {
                        composer.K()
                        return
                    }
                }
                // The first segment is selected when the Boolean state is false, the reverse of
                // the fallback branch; state.value must be a non-null Boolean.
                val firstSelected = !(state.value as Boolean)
                composer as y0.r_2
                composer.R(19060187)
                // G's value is reused unless it is the sentinel y0.n_2.a, and only then is a
                // StateAction with mode 28 built and passed to b0. No f(state) check is made here,
                // so the action is not rebuilt when state changes, unlike the fallback branch.
                var firstAction = composer.G()
                if (firstAction === y0.n_2.a) {
                    firstAction = StateAction(28, state)
                    composer.b0(firstAction)
                }
                composer.p(false)
                // i6_2.c gets 0 and 2 for this segment and 1 and 2 for the second.
                val firstShape = i6_2.c(0, 2, composer)
                // Keeps bits 1 to 3 of changed (mask 0xe) and adds 0x180, e.g. changed 20 gives 4
                // or 384 = 388; both segments receive the same value.
                val segmentChanged = (changed and 0xe) or 0x180
                n6_2.a(
                    scope,
                    firstSelected,
                    firstAction as () -> Unit,
                    firstShape,
                    null,
                    false,
                    null,
                    null,
                    null,
                    SegmentLabels.first,
                    composer,
                    segmentChanged,
                )
                // state is read again rather than negating firstSelected, so for any Boolean
                // exactly one of the two segments is selected.
                val secondSelected = state.value as Boolean
                composer.R(19069242)
                var secondAction = composer.G()
                if (secondAction === y0.n_2.a) {
                    // Mode 29 tells this segment's StateAction apart from the first's mode 28;
                    // both act on the same state.
                    secondAction = StateAction(29, state)
                    composer.b0(secondAction)
                }
                composer.p(false)
                n6_2.a(
                    scope,
                    secondSelected,
                    secondAction as () -> Unit,
                    i6_2.c(1, 2, composer),
                    null,
                    false,
                    null,
                    null,
                    null,
                    SegmentLabels.second,
                    composer,
                    segmentChanged,
                )
            }
            1 -> {
                p1 as c0.t1_2
                val composer = p2 as y0.o_2
                val changed = (p3 as Number).toInt()
                // Mask 0x11 checks bits 1 and 16, so the early return is possible only with bit 16
                // set and bit 1 clear; e.g. 16 qualifies but 17 does not. Unlike modes 0 and 6 and
                // the fallback, no flag for p1 is folded in.
                if ((changed and 0x11) == 16) {
                    if ((composer as y0.r_2).x()) {
                        composer.K()
                        return
                    }
                }
                val label: String
                // A null set and an empty set both give the common_confirm label; only a non-empty
                // set shows a count.
                if ((state.value as Set<*>?) == null) {
                    composer as y0.r_2
                    composer.R(693796810)
                    label = de.a_2.X(composer, R.string.common_confirm)
                    composer.p(false)
                } else {
                    val selected = state.value as Set<*>?
                    if (selected != null && selected.isEmpty()) {
                        composer as y0.r_2
                        composer.R(693799818)
                        label = de.a_2.X(composer, R.string.common_confirm)
                        composer.p(false)
                    } else {
                        composer as y0.r_2
                        composer.R(693802102)
                        // The set size is the single format argument, e.g. three entries pass 3
                        // into calendar_cities_confirm_fmt; the ?: 0 fallback covers a null read
                        // at this point.
                        val chosen = state.value as Set<*>?
                        label = de.a_2.W(
                            R.string.calendar_cities_confirm_fmt,
                            arrayOf<Any>(chosen?.size ?: 0),
                            composer,
                        )
                        composer.p(false)
                    }
                }
                // All three label branches end in this one g8_2.b call, and only the label differs
                // between them.
                g8_2.b(
                    label,
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    composer,
                    0,
                    0,
                    131070,
                )
            }
            2 -> {
                p1 as c0.w0_2
                val composer = p2 as y0.o_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16) {
                    if ((composer as y0.r_2).x()) {
                        composer.K()
                        return
                    }
                }
                // One entry is emitted per ChipOption in declaration order, each iteration using
                // the same R key.
                for (option in ChipOption.entries) {
                    // region is true when state's Set contains this option; state.value must be a
                    // non-null Set.
                    val region = (state.value as Set<Any?>).contains(option)
                    composer as y0.r_2
                    composer.R(-456660509)
                    // The callback is rebuilt when f(option) returns true or G returns the
                    // sentinel, so each entry's ItemStateAction with mode 15 carries its own
                    // option together with the shared state.
                    val optionChanged = composer.f(option)
                    var onCheckedChange = composer.G()
                    if (optionChanged || onCheckedChange === y0.n_2.a) {
                        onCheckedChange = ItemStateAction(15, option, state)
                        composer.b0(onCheckedChange)
                    }
                    composer.p(false)
                    // The entry's slot content is a ComposeSlotLambda with mode 4 for this option,
                    // passed through g1.c_2.d with a fixed key.
                    u0.d1_2.a(
                        region,
                        onCheckedChange as () -> Unit,
                        g1.c_2.d(1055361465, ComposeSlotLambda(option, 4), composer),
                        null,
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        composer,
                        384,
                        4088,
                    )
                }
            }
            3 -> {
                p1 as c0.t1_2
                val composer = p2 as y0.o_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16) {
                    if ((composer as y0.r_2).x()) {
                        composer.K()
                        return
                    }
                }
                // A true state calls s5_2.a with a modifier built from 18 and the x field of the
                // value k returns for u0.g1_2.a. A false state shows the delete_account_cta text
                // instead, so the two never appear together.
                if (state.value as Boolean) {
                    composer as y0.r_2
                    composer.R(-785241435)
                    s5_2.a(
                        androidx.compose.foundation.layout.d_2.m(k1.n_2.a, 18),
                        (composer.k(u0.g1_2.a) as u0.e1_2).x,
                        2,
                        0L,
                        0,
                        composer,
                        390,
                        24,
                    )
                    composer.p(false)
                } else {
                    composer as y0.r_2
                    composer.R(-784986708)
                    g8_2.b(
                        de.a_2.X(composer, R.string.delete_account_cta),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0,
                        131070,
                    )
                    composer.p(false)
                }
            }
            4 -> {
                p1 as c0.t1_2
                val composer = p2 as y0.o_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16) {
                    if ((composer as y0.r_2).x()) {
                        composer.K()
                        return
                    }
                }
                // This works like mode 3, except that s5_2.a gets 0L in place of the looked-up x
                // value and 26 as its last argument, and the text is profile_edit_save.
                if (state.value as Boolean) {
                    composer as y0.r_2
                    composer.R(-485676156)
                    s5_2.a(
                        androidx.compose.foundation.layout.d_2.m(k1.n_2.a, 18),
                        0L,
                        2,
                        0L,
                        0,
                        composer,
                        390,
                        26,
                    )
                    composer.p(false)
                } else {
                    composer as y0.r_2
                    composer.R(-485485847)
                    g8_2.b(
                        de.a_2.X(composer, R.string.profile_edit_save),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0,
                        131070,
                    )
                    composer.p(false)
                }
            }
            5 -> {
                p1 as c0.t1_2
                val composer = p2 as y0.o_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16) {
                    if ((composer as y0.r_2).x()) {
                        composer.K()
                        return
                    }
                }
                // Apart from its R keys and the handle_save text, this matches mode 4 exactly.
                if (state.value as Boolean) {
                    composer as y0.r_2
                    composer.R(-293703354)
                    s5_2.a(
                        androidx.compose.foundation.layout.d_2.m(k1.n_2.a, 18),
                        0L,
                        2,
                        0L,
                        0,
                        composer,
                        390,
                        26,
                    )
                    composer.p(false)
                } else {
                    composer as y0.r_2
                    composer.R(-293513231)
                    g8_2.b(
                        de.a_2.X(composer, R.string.handle_save),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0,
                        131070,
                    )
                    composer.p(false)
                }
            }
            6 -> {
                // p1 is the inner content lambda here, and its own change bit comes from h(inner)
                // rather than f.
                val inner = p1 as (Any?, Any?) -> Unit
                val composer = p2 as y0.o_2
                var changed = (p3 as Number).toInt()
                if ((changed and 6) == 0) {
                    changed = changed or (if ((composer as y0.r_2).h(inner)) 4 else 2)
                }
                if ((changed and 0x13) == 18) {
                    if ((composer as y0.r_2).x()) {
                        composer.K()
                        return
                    }
                }
                composer as y0.r_2
                composer.R(2083903570)
                // Placeholder is only shown while the handle field is empty.
                if ((state.value as FollowHandleState).handle.length == 0) {
                    val text = de.a_2.X(composer, R.string.social_add_follow_handle_placeholder)
                    // The placeholder text gets the style from b2.c_2.O(17) and
                    // FollowStyles.placeholderColor, with 3456 and 131058 in place of the 0 and
                    // 131070 that the plain labels pass.
                    val style = b2.c_2.O(17)
                    g8_2.b(
                        text,
                        null,
                        FollowStyles.placeholderColor,
                        style,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        3456,
                        0,
                        131058,
                    )
                }
                composer.p(false)
                // inner runs after the placeholder block on every pass, whether or not the handle
                // is empty, and gets only bits 1 to 3 of changed, e.g. 20 gives 4.
                inner.invoke(composer, changed and 0xe)
            }
            else -> {
                // Reached for mode 7 and for any other unmatched mode.
                val scope = p1 as a7_2
                val composer = p2 as y0.o_2
                var changed = (p3 as Number).toInt()
                if ((changed and 6) == 0) {
                    changed = changed or (if ((composer as y0.r_2).f(scope)) 4 else 2)
                }
                if ((changed and 0x13) == 18) {
                    if ((composer as y0.r_2).x()) {
                        composer.K()
                        return
                    }
                }
                // Here the first segment is selected when state is true, the reverse of mode 0.
                val firstSelected = state.value as Boolean
                composer as y0.r_2
                composer.R(-26571859)
                // Unlike mode 0, the action is rebuilt whenever f(state) returns true, not only on
                // the sentinel; EventAttendanceAction modes 0 and 1 tell the two segments apart.
                val firstChanged = composer.f(state)
                var firstAction = composer.G()
                if (firstChanged || firstAction === y0.n_2.a) {
                    firstAction = EventAttendanceAction(0, state)
                    composer.b0(firstAction)
                }
                composer.p(false)
                val firstShape = i6_2.c(0, 2, composer)
                // Unlike mode 0, no 0x180 is added; e.g. changed 20 gives 4.
                val segmentChanged = changed and 0xe
                n6_2.a(
                    scope,
                    firstSelected,
                    firstAction as () -> Unit,
                    firstShape,
                    null,
                    false,
                    null,
                    null,
                    null,
                    AttendanceSegmentLabels.first,
                    composer,
                    segmentChanged,
                )
                val secondSelected = !(state.value as Boolean)
                composer.R(-26562258)
                val secondChanged = composer.f(state)
                var secondAction = composer.G()
                if (secondChanged || secondAction === y0.n_2.a) {
                    secondAction = EventAttendanceAction(1, state)
                    composer.b0(secondAction)
                }
                composer.p(false)
                n6_2.a(
                    scope,
                    secondSelected,
                    secondAction as () -> Unit,
                    i6_2.c(1, 2, composer),
                    null,
                    false,
                    null,
                    null,
                    null,
                    AttendanceSegmentLabels.second,
                    composer,
                    segmentChanged,
                )
            }
        }
    }
}
