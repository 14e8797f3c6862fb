/*
 * Builds the attendance area of an event screen out of Compose composer calls. attendanceSection
 * is the entry point. It works out one state per event: Cancelled, Unattended carrying a past
 * flag, or AttendanceRating carrying the user's attendance record. It then renders
 * cancelledBanner, attendanceActions or ratingEditor for that state. attendanceActions shows
 * either addStatusButton or one or two chips from attendanceChip, and each click runs haptics
 * before a callback handed down from attendanceSection. ratingEditor keeps stars, comment and a
 * public flag in holders seeded from the record and passes them to onRate on submit.
 */
package app.event2

import androidx.compose.foundation.layout.LayoutWeightElement
import c0.q1_2
import c0.s1_2
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.data.dto.EventAttendanceDto
import com.ixrolin.xiang.data.dto.EventDto
import common.ComposeBlocks
import effects.ScopedStateEffect
import events.EventStateEffect
import feedback.HapticAction
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import k2.g1_2
import labels.RatingSubmitLabel
import r1.n0_2
import r1.r0_2
import r1.v0_2
import app.ui.coroutine.e1_2
import app.ui.coroutine.g8_2
import app.ui.coroutine.l5_2
import app.ui.coroutine.m3_2
import app.ui.coroutine.u3_2
import app.ui.coroutine.z7_2
import y0.f1_2
import y0.f2_2
import y0.g2
import y0.i2_2
import y0.k1_2
import y0.q0

/**
 * Built once when the file loads and shared by every call. attendanceActions passes it as the
 * brush of the interested chip, where attendanceChip uses it for the icon overlay and the label
 * colour.
 */
private val warmGradient: r1.f0_2 = r1.q_2.v(listOf(r1.w_2(n0_2.d(4294929205L)), r1.w_2(n0_2.d(4294415134L)), r1.w_2(n0_2.d(4294821936L))))

/**
 * Same kind of three-stop brush as warmGradient, used by attendanceActions for the attending chip.
 */
private val coolGradient: r1.f0_2 = r1.q_2.v(listOf(r1.w_2(n0_2.d(4278556265L)), r1.w_2(n0_2.d(4279286145L)), r1.w_2(n0_2.d(4286893078L))))

/**
 * Colour shared by the unselected chip icon and text and by addStatusButton's ring and icon.
 */
private val neutralColor: Long = n0_2.d(4285887861L)

/**
 * Draws one row-shaped, clickable chip: an 18-size icon followed by the label. When selected is
 * true, both the icon and the label take their colour from brush. When it is false, both use
 * neutralColor and brush is not read. Callers fill the brush field (0xc00) of changed, so brush
 * never enters the dirty value. A changed of 3456 (0xd80) also fills the selected field (0x180),
 * so selected is not checked either; the single-chip branches of attendanceActions use this
 * because they always pass true.
 */
private fun attendanceChip(icon: x1.e_2, label: String, selected: Boolean, brush: r1.r_2?, onClick: () -> Unit, composer: y0.o_2?, changed: Int) {
    val composer2 = composer as y0.r_2
    composer2.T(2053796930)
    // Each parameter owns a bit field in dirty. icon sits in 0xe and gets 4 or 2, label sits in
    // 0x70 and gets 32 or 16, and onClick sits in 0xe000 and gets 16384 or 8192, depending on the
    // composer2 check for that value.
    val dirtyBase = (if (composer2.f(icon)) 4 else 2) or changed or (if (composer2.f(label)) 32 else 16)
    val dirty = (if ((changed and 0x180) == 0) dirtyBase or (if (composer2.g(selected)) 256 else 128) else dirtyBase) or
            (if (composer2.h(onClick)) 16384 else 8192)
    // 0x2493 masks bit 0 plus the low bit of each field, and 9362 is 0x2492. The body is skipped
    // only when bit 0 is clear, every field holds its lower mark (2, 16, 128, 1024 from changed,
    // 8192) and composer2.x() is true. For example, label marked 32 breaks the equality and forces
    // the body to run.
    if ((dirty and 0x2493) == 9362 && composer2.x()) {
        composer2.K()
    } else {
        val shape = j0.e_2.a
        val base = k1.n_2.a
        val chipModifier: k1.q_2 = androidx.compose.foundation.layout.a_2.m(androidx.compose.foundation.a_2.e(f8.k0_2.p(base, shape), false, null, null, onClick, 7), 16f, 12f)
        val centerVertically = k1.b_2.k
        val rowPolicy: s1_2 = q1_2.b(c0.j_2.g(6f), centerVertically, composer2, 54)
        val keyHash: Int = composer2.P
        val locals: f1_2 = composer2.m()
        val rowModifier: k1.q_2 = k1.a_2.c(chipModifier, composer2)
        val constructor = j2.j_2.b
        composer2.V()
        if (composer2.O) {
            composer2.l(constructor)
        } else {
            composer2.e0()
        }
        i2_2.a(j2.j_2.f, rowPolicy, composer2)
        i2_2.a(j2.j_2.e, locals, composer2)
        val setKeyHash = j2.j_2.g
        if (composer2.O || composer2.G() != keyHash) {
            sa.c_2.v(keyHash, composer2, keyHash, setKeyHash)
        }
        i2_2.a(j2.j_2.d, rowModifier, composer2)
        composer2.R(-1980069295)
        val iconModifier: k1.q_2
        // Only the selected icon gets the layer block and the BrushOverlay draw step. Both objects
        // are created the first time composer2.G() returns the empty marker y0.n_2.a, and the
        // earlier objects are reused afterwards. Because the overlay is never rebuilt when brush
        // changes, a chip keeps the brush it was first drawn with.
        if (selected) {
            val sized: k1.q_2 = androidx.compose.foundation.layout.d_2.m(base, 18f)
            composer2.R(-1980066579)
            var layerBlock: Any? = composer2.G()
            val empty: q0 = y0.n_2.a
            if (layerBlock == empty) {
                layerBlock = ComposeBlocks(9)
                composer2.b0(layerBlock)
            }
            composer2.p(false)
            val layered: k1.q_2 = androidx.compose.ui.graphics.a_2.a(sized, layerBlock as ComposeBlocks)
            composer2.R(-1980063651)
            var overlay: Any? = composer2.G()
            if (overlay == empty) {
                overlay = BrushOverlay(brush, 0)
                composer2.b0(overlay)
            }
            @Suppress("UNCHECKED_CAST")
            val drawOverlay = overlay as (Any?) -> Unit
            composer2.p(false)
            iconModifier = androidx.compose.ui.draw.a_2.b(layered, drawOverlay)
        } else {
            iconModifier = androidx.compose.foundation.layout.d_2.m(base, 18f)
        }
        composer2.p(false)
        // The tint is r1.w_2.b for a selected chip and neutralColor otherwise. (dirty and 0xe)
        // forwards the icon field unchanged, and 0x30 fills the second parameter's field because
        // that argument is the constant null.
        m3_2.b(icon, null, iconModifier, if (selected) r1.w_2.b else neutralColor, composer2, (dirty and 0xe) or 0x30, 0)
        if (selected) {
            composer2.R(-1251955092)
            val defaultStyle = s2.k0_2.d
            val fontSize = b2.c_2.O(16)
            val semiBold = x2.r_2.h
            val unspecifiedUnit = e3.m.c
            val unspecifiedColor = r1.w_2.h
            // Text foreground follows the brush: solid colours are modulated, shader brushes are used as is.
            var foreground: d3.n_2 = d3.l.a
            // A null brush leaves foreground at d3.l.a. A v0_2 brush yields d3.c_2 unless the
            // computed value equals 16L, in which case foreground also stays d3.l.a. Any brush
            // that is neither v0_2 nor r0_2 throws a8.c_2().
            if (brush != null) {
                if (brush is v0_2) {
                    val modulated = io.sentry.config.a_2.f0(brush.a, Float.NaN)
                    if (modulated != 16L) {
                        foreground = d3.c_2(modulated)
                    }
                } else {
                    if (brush !is r0_2) {
                        throw a8.c_2()
                    }
                    foreground = d3.b_2(brush, Float.NaN)
                }
            }
            val spanStyle = s2.c0_2(foreground, fontSize, semiBold, null, null, null, null, unspecifiedUnit, null, null, null, unspecifiedColor, null, null,
                    null, null)
            val paragraphStyle = s2.t_2(Int.MIN_VALUE, Int.MIN_VALUE, unspecifiedUnit, null, null, null, 0, Int.MIN_VALUE, null)
            // (dirty shr 3) and 0xe moves the label field from 0x70 down to the first parameter
            // slot. For example, a label marked 32 becomes 4.
            g8_2.b(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    s2.k0_2(spanStyle, paragraphStyle, null), composer2, (dirty shr 3) and 0xe, 0, 65534)
            composer2.p(false)
        } else {
            composer2.R(-1251697110)
            val fontSize = b2.c_2.O(16)
            val semiBold = x2.r_2.h
            // The unselected text passes the colour and size directly instead of building a style,
            // and 0x30d80 fills the fields of those constant arguments.
            g8_2.b(label, null, neutralColor, fontSize, null, semiBold, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer2,
                    ((dirty shr 3) and 0xe) or 0x30d80, 0, 131026)
            composer2.p(false)
        }
        composer2.p(true)
    }
    val scope: k1_2? = composer2.r()
    if (scope != null) {
        // The restart lambda calls the chip again with the same arguments and changed or 1, so bit
        // 0 is set on the re-run.
        scope.d = { c: y0.o_2, _: Int -> attendanceChip(icon, label, selected, brush, onClick, c, changed or 1) }
    }
}

/**
 * Decides which attendance controls to show from the status label, the past flag and
 * pendingRating. When attendanceSection calls it, the arguments arrive by position: onInterested
 * is the expand toggle, onAttending is onSetInterested, onAttended is onPurchasedTap, onClear is
 * onAttendedTap and onClearRating is onClearAttendance.
 */
private fun attendanceActions(label: String?, past: Boolean, pendingRating: Boolean, onInterested: () -> Unit, onAttending: () -> Unit, onAttended: () -> Unit, onClear: () -> Unit, onClearRating: () -> Unit, composer: y0.o_2?, changed: Int) {
    val composer2 = composer as y0.r_2
    composer2.T(1924556228)
    // A field is checked only when its bits in changed are zero. When the caller has already
    // filled a field, as attendanceSection does with 0x6000000 for base, that value is kept as
    // passed.
    var dirty = if ((changed and 6) == 0) (if (composer2.f(label)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer2.g(past)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer2.g(pendingRating)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer2.h(onInterested)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer2.h(onAttending)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (composer2.h(onAttended)) 131072 else 65536)
    }
    if ((0x180000 and changed) == 0) {
        dirty = dirty or (if (composer2.h(onClear)) 1048576 else 524288)
    }
    if ((changed and 0xc00000) == 0) {
        dirty = dirty or (if (composer2.h(onClearRating)) 8388608 else 4194304)
    }
    val base = k1.n_2.a
    if ((changed and 0x6000000) == 0) {
        dirty = dirty or (if (composer2.f(base)) 67108864 else 33554432)
    }
    // 0x2492493 masks bit 0 and the low bit of all nine fields, and 38347922 is 0x2492492. The
    // body is skipped only when every field holds its lower mark and composer2.x() is true.
    if ((dirty and 0x2492493) == 38347922 && composer2.x()) {
        composer2.K()
    } else {
        composer2.R(-862929853)
        // HapticAction is rebuilt whenever the value from composer2.k(g1_2.j) differs by the
        // composer2.f check. Every click lambda below calls haptics() before its callback.
        val haptic = composer2.k(g1_2.j) as z1.a_2
        composer2.R(-1461430488)
        val hapticChanged: Boolean = composer2.f(haptic)
        var hapticSlot: Any? = composer2.G()
        val empty: q0 = y0.n_2.a
        if (hapticChanged || hapticSlot == empty) {
            hapticSlot = HapticAction(haptic, 18)
            composer2.b0(hapticSlot)
        }
        @Suppress("UNCHECKED_CAST")
        val haptics = hapticSlot as () -> Unit
        composer2.p(false)
        composer2.p(false)
        // Only the exact strings matter. For example, "attended" counts as attending, while null
        // or any other status leaves both flags false.
        val isInterested: Boolean = label == "interested"
        val isAttending: Boolean = label == "attending" || label == "attended"
        val showStatuses: Boolean = isInterested || isAttending
        val interestedLabel: String = de.a_2.X(composer2, R.string.event_attendance_interested)
        val groupKey: Int
        val attendingRes: Int
        // past only selects the resource and its group key for the second chip's text. Both
        // branches go through sa.c_2.q with their own key.
        if (past) {
            groupKey = -1322935229
            attendingRes = R.string.event_attendance_past_button
        } else {
            groupKey = -1322933343
            attendingRes = R.string.event_attendance_attending
        }
        val attendingLabel: String = sa.c_2.q(composer2, groupKey, attendingRes, composer2, false)
        val boxModifier: k1.q_2 = androidx.compose.foundation.layout.a_2.m(androidx.compose.foundation.layout.d_2.d(base, 1.0f), 20f, 4f)
        val boxPolicy = c0.q_2.e(k1.b_2.e, false)
        val keyHash: Int = composer2.P
        val locals: f1_2 = composer2.m()
        val boxContentModifier: k1.q_2 = k1.a_2.c(boxModifier, composer2)
        val constructor = j2.j_2.b
        composer2.V()
        if (composer2.O) {
            composer2.l(constructor)
        } else {
            composer2.e0()
        }
        val setMeasurePolicy = j2.j_2.f
        i2_2.a(setMeasurePolicy, boxPolicy, composer2)
        val setLocals = j2.j_2.e
        i2_2.a(setLocals, locals, composer2)
        val setKeyHash = j2.j_2.g
        if (composer2.O || composer2.G() != keyHash) {
            sa.c_2.v(keyHash, composer2, keyHash, setKeyHash)
        }
        val setModifier = j2.j_2.d
        i2_2.a(setModifier, boxContentModifier, composer2)
        // With no recognised status and pendingRating false, only the round add button is shown.
        // Its click runs haptics and then onInterested, which is the expand toggle when called
        // from attendanceSection. The lambda is rebuilt when haptics changes or when the
        // onInterested field holds 2048.
        if (!showStatuses && !pendingRating) {
            composer2.R(1365477506)
            composer2.R(-1479971612)
            val addChanged: Boolean = composer2.f(haptics) or ((dirty and 0x1c00) == 2048)
            var addSlot: Any? = composer2.G()
            if (addChanged || addSlot == empty) {
                addSlot = {
                    haptics()
                    onInterested()
                }
                composer2.b0(addSlot)
            }
            @Suppress("UNCHECKED_CAST")
            val changeStatusAction = addSlot as () -> Unit
            composer2.p(false)
            addStatusButton(changeStatusAction, composer2, 0)
            composer2.p(false)
        } else {
            val brush: r1.f0_2 = coolGradient
            val a: r1.f0_2 = warmGradient
            // pendingRating shows both chips side by side with 24 spacing, so the user can pick or
            // clear a status. It takes precedence over the single-chip branches below.
            if (pendingRating) {
                composer2.R(1365626895)
                val rowPolicy: s1_2 = q1_2.b(c0.j_2.g(24f), k1.b_2.k, composer2, 54)
                val rowKeyHash: Int = composer2.P
                val rowLocals: f1_2 = composer2.m()
                val rowModifier: k1.q_2 = k1.a_2.c(base, composer2)
                composer2.V()
                if (composer2.O) {
                    composer2.l(constructor)
                } else {
                    composer2.e0()
                }
                i2_2.a(setMeasurePolicy, rowPolicy, composer2)
                i2_2.a(setLocals, rowLocals, composer2)
                if (composer2.O || composer2.G() != rowKeyHash) {
                    sa.c_2.v(rowKeyHash, composer2, rowKeyHash, setKeyHash)
                }
                i2_2.a(setModifier, rowModifier, composer2)
                // In this branch a chip is only marked selected if its status is already set;
                // otherwise it shows the unselected icon.
                val icon: x1.e_2 = if (isInterested) e8.a_2.B() else r3.c_2.o()
                composer2.R(-845763433)
                val pendingLogic: Boolean = composer2.f(haptics) or composer2.g(isInterested)
                val clearChanged: Boolean = (0x1c00000 and dirty) == 8388608
                // Rebuild triggers for the interested lambda: haptics or isInterested changed, the
                // onClearRating field (0x1c00000) holds 8388608, or the onAttending field (0xe000)
                // holds 16384.
                val changedPendingScheduledActions: Boolean = pendingLogic or clearChanged or ((0xe000 and dirty) == 16384)
                var interestedSlot: Any? = composer2.G()
                if (changedPendingScheduledActions || interestedSlot == empty) {
                    interestedSlot = {
                        haptics()
                        if (isInterested) onClearRating() else onAttending()
                    }
                    composer2.b0(interestedSlot)
                }
                @Suppress("UNCHECKED_CAST")
                val selectPendingInterested = interestedSlot as () -> Unit
                composer2.p(false)
                // 3072 fills the chip's brush field, so the warm gradient is not compared.
                attendanceChip(icon, interestedLabel, isInterested, a, selectPendingInterested, composer2, 3072)
                val attendingIcon: x1.e_2 = if (isAttending) a.a_2.w() else r0.a_2.q()
                composer2.R(-845746952)
                val changedPendingAttending: Boolean = composer2.f(haptics) or composer2.g(isAttending) or clearChanged or ((dirty and 0x70) == 32) or
                        ((0x380000 and dirty) == 1048576) or ((dirty and 0x70000) == 131072)
                var attendingSlot: Any? = composer2.G()
                if (changedPendingAttending || attendingSlot == empty) {
                    // The branch order picks the callback. A set attending status calls
                    // onClearRating first. Otherwise past calls onClear, and the remaining case
                    // calls onAttended. For example, past true with status "interested" calls
                    // onClear.
                    attendingSlot = {
                        haptics()
                        if (isAttending) {
                            onClearRating()
                        } else if (past) {
                            onClear()
                        } else {
                            onAttended()
                        }
                    }
                    composer2.b0(attendingSlot)
                }
                @Suppress("UNCHECKED_CAST")
                val selectPendingAttending = attendingSlot as () -> Unit
                composer2.p(false)
                attendanceChip(attendingIcon, attendingLabel, isAttending, brush, selectPendingAttending, composer2, 3072)
                composer2.p(true)
                composer2.p(false)
            } else if (isInterested) {
                composer2.R(1367054817)
                val icon: x1.e_2 = e8.a_2.B()
                composer2.R(-1479914332)
                val changedGoingAction: Boolean = ((dirty and 0x1c00) == 2048) or composer2.f(haptics)
                var clickSlot: Any? = composer2.G()
                if (changedGoingAction || clickSlot == empty) {
                    clickSlot = {
                        haptics()
                        onInterested()
                    }
                    composer2.b0(clickSlot)
                }
                @Suppress("UNCHECKED_CAST")
                val selectInterested = clickSlot as () -> Unit
                composer2.p(false)
                attendanceChip(icon, interestedLabel, true, a, selectInterested, composer2, 3456)
                composer2.p(false)
            } else if (isAttending) {
                composer2.R(1367388377)
                val icon: x1.e_2 = a.a_2.w()
                composer2.R(-1479903324)
                val changedGoingAction: Boolean = ((dirty and 0x1c00) == 2048) or composer2.f(haptics)
                var clickSlot: Any? = composer2.G()
                if (changedGoingAction || clickSlot == empty) {
                    clickSlot = {
                        haptics()
                        onInterested()
                    }
                    composer2.b0(clickSlot)
                }
                @Suppress("UNCHECKED_CAST")
                val selectAttending = clickSlot as () -> Unit
                composer2.p(false)
                attendanceChip(icon, attendingLabel, true, brush, selectAttending, composer2, 3456)
                composer2.p(false)
            } else {
                composer2.R(1367701973)
                composer2.p(false)
            }
        }
        composer2.p(true)
    }
    val scope: k1_2? = composer2.r()
    if (scope != null) {
        scope.d = { c: y0.o_2, _: Int ->
            attendanceActions(label, past, pendingRating, onInterested, onAttending, onAttended, onClear, onClearRating, c, changed or 1)
        }
    }
}

/**
 * Shows the full-width cancelled message as 16-size text in a Box. It takes no data besides the
 * composer and changed.
 */
private fun cancelledBanner(composer: y0.o_2?, changed: Int) {
    val composer2 = composer as y0.r_2
    composer2.T(2032547341)
    val base = k1.n_2.a
    // attendanceSection passes 6, which fills the base field so base is not checked. Then 6 and 3
    // equals 2, so skipping depends only on composer2.x().
    if (((if ((changed and 6) == 0) changed or (if (composer2.f(base)) 4 else 2) else changed) and 3) == 2 && composer2.x()) {
        composer2.K()
    } else {
        val bannerModifier: k1.q_2 = androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.layout.d_2.d(base, 1.0f), 0.0f, 20f, 1)
        val boxPolicy = c0.q_2.e(k1.b_2.e, false)
        val keyHash: Int = composer2.P
        val locals: f1_2 = composer2.m()
        val boxModifier: k1.q_2 = k1.a_2.c(bannerModifier, composer2)
        val constructor = j2.j_2.b
        composer2.V()
        if (composer2.O) {
            composer2.l(constructor)
        } else {
            composer2.e0()
        }
        i2_2.a(j2.j_2.f, boxPolicy, composer2)
        i2_2.a(j2.j_2.e, locals, composer2)
        val setKeyHash = j2.j_2.g
        if (composer2.O || composer2.G() != keyHash) {
            sa.c_2.v(keyHash, composer2, keyHash, setKeyHash)
        }
        i2_2.a(j2.j_2.d, boxModifier, composer2)
        val cancelledMessage: String = de.a_2.X(composer2, R.string.event_attendance_cancelled_banner)
        val fontSize = b2.c_2.O(16)
        val fontWeight = x2.r_2.i
        // 200064 is the changed value handed to g8_2.b for its constant colour, size and weight
        // arguments.
        g8_2.b(cancelledMessage, null, n0_2.d(4283127139L), fontSize, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer2,
                200064, 0, 131026)
        composer2.p(true)
    }
    val scope: k1_2? = composer2.r()
    if (scope != null) {
        scope.d = { c: y0.o_2, _: Int -> cancelledBanner(c, changed or 1) }
    }
}

/**
 * Entry point that chooses between the cancelled banner, the status actions and the rating editor
 * for one event. onPurchasedTap has no bit field of its own in dirty, so it only reaches
 * attendanceActions positionally. The restart lambda passes restartModifier, which is the original
 * modifier when the body was skipped and k1.n_2.a otherwise.
 */
fun attendanceSection(event: EventDto, onSetInterested: () -> Unit, onPurchasedTap: () -> Unit, onAttendedTap: () -> Unit, onClearAttendance: () -> Unit, onRate: (Int, String, Boolean) -> Unit, modifier: k1.q_2?, composer: y0.o_2?, changed: Int) {
    val attendance: EventAttendanceDto? = event.userAttendance
    val composer2 = composer as y0.r_2
    composer2.T(-444321874)
    // Fields: event 4/2 in 0xe, onSetInterested 32/16 in 0x70, onAttendedTap 2048/1024 in 0x1c00,
    // onClearAttendance 16384/8192 in 0xe000 and onRate 131072/65536 in 0x70000. 0x180000 is
    // always set.
    val dirty = 0x180000 or (changed or (if (composer2.h(event)) 4 else 2) or (if (composer2.h(onSetInterested)) 32 else 16) or
            (if (composer2.h(onAttendedTap)) 2048 else 1024) or (if (composer2.h(onClearAttendance)) 16384 else 8192) or
            (if (composer2.h(onRate)) 131072 else 65536))
    val restartModifier: k1.q_2?
    if ((0x92493 and dirty) == 599186 && composer2.x()) {
        composer2.K()
        restartModifier = modifier
    } else {
        composer2.R(-1209065510)
        // The state is rebuilt only when event changes or the slot is still empty, and
        // Instant.now() is read only inside this block. As a result, an event whose time passes
        // while the screen is open keeps its earlier past flag until event changes.
        val eventChanged: Boolean = composer2.f(event)
        var state: Any? = composer2.G()
        val cancelled = Cancelled
        val empty: q0 = y0.n_2.a
        if (eventChanged || state == empty) {
            val now: Instant = Instant.now()
            // A "cancelled" status wins over any attendance, so a cancelled event never shows the
            // rating editor.
            if (event.status == "cancelled") {
                state = cancelled
            } else {
                val eventDate: String? = event.eventDate
                val isPastEvent: Boolean
                // A null or blank date means not past.
                if (eventDate != null && !eventDate.isBlank()) {
                    val zone: ZoneId = ZoneId.systemDefault()
                    // Try the supported date formats one after another until one parses.
                    var parsed = runCatching { Instant.parse(eventDate) }
                    if (parsed.exceptionOrNull() != null) {
                        parsed = runCatching { OffsetDateTime.parse(eventDate).toInstant() }
                    }
                    if (parsed.exceptionOrNull() != null) {
                        parsed = runCatching { LocalDateTime.parse(eventDate).atZone(zone).toInstant() }
                    }
                    if (parsed.exceptionOrNull() != null) {
                        // The last fallback keeps at most the first ten characters, so substring
                        // cannot go out of range. A shorter string simply fails LocalDate.parse
                        // and leaves parsed as a failure.
                        parsed = runCatching { LocalDate.parse(eventDate.substring(0, minOf(10, eventDate.length))).atStartOfDay(zone).toInstant() }
                    }
                    val eventInstant: Instant? = parsed.getOrNull()
                    // Because the code uses !isAfter, an event time equal to now counts as past. A
                    // date that no parser accepts counts as not past.
                    isPastEvent = if (eventInstant != null) !eventInstant.isAfter(now) else false
                } else {
                    isPastEvent = false
                }
                val currentStatus: String? = if (attendance != null) attendance.status else null
                // The rating editor appears for "attended", or for "attending" once the event is
                // past. Every other case, including a null attendance, becomes Unattended with the
                // past flag.
                state = if ((currentStatus == "attended" || (currentStatus == "attending" && isPastEvent)) && attendance != null) {
                    AttendanceRating(attendance)
                } else {
                    Unattended(isPastEvent)
                }
            }
            composer2.b0(state)
        }
        val ratingState = state as Rating
        composer2.p(false)
        // The LocalCoroutineScope value is handed to ScopedStateEffect together with the expanded
        // holder.
        val coroutineScope = composer2.k(LocalCoroutineScope) as sg.i0_2
        val eventId: String = event.eventId
        composer2.R(-1209053767)
        val idChanged: Boolean = composer2.f(eventId)
        var expandedSlot: Any? = composer2.G()
        // The expanded holder is keyed on eventId. It starts as false and is rebuilt as false
        // whenever the id changes, so a new event starts collapsed.
        if (idChanged || expandedSlot == empty) {
            expandedSlot = y0.e_2.O(false, q0.f)
            composer2.b0(expandedSlot)
        }
        val expanded = expandedSlot as y0.v0_2
        composer2.p(false)
        composer2.R(-1209051258)
        val scopeChanged: Boolean = composer2.h(coroutineScope) or composer2.f(expanded)
        var scopeEffect: Any? = composer2.G()
        if (scopeChanged || scopeEffect == empty) {
            scopeEffect = ScopedStateEffect(coroutineScope, expanded, null, 27)
            composer2.b0(scopeEffect)
        }
        composer2.p(false)
        // The effect object is rebuilt when the coroutine scope or the holder changes, and it is
        // handed to y0.e_2.f with the coroutine scope.
        y0.e_2.f(scopeEffect as ScopedStateEffect, coroutineScope, composer2)
        val currentStatus2: String? = if (attendance != null) attendance.status else null
        composer2.R(-1209042728)
        val statusEffectChanged: Boolean = composer2.h(event) or composer2.f(expanded)
        var statusEffect: Any? = composer2.G()
        if (statusEffectChanged || statusEffect == empty) {
            statusEffect = EventStateEffect(event, expanded, null, 3)
            composer2.b0(statusEffect)
        }
        composer2.p(false)
        // EventStateEffect is rebuilt when event or the holder changes. y0.e_2.f receives it with
        // the current status string, which may be null.
        y0.e_2.f(statusEffect as EventStateEffect, currentStatus2, composer2)
        // Cancelled is compared by identity with the object stored in the slot.
        if (ratingState == cancelled) {
            composer2.R(-1209038522)
            cancelledBanner(composer2, 6)
            composer2.p(false)
        } else if (ratingState is Unattended) {
            composer2.R(-1209035844)
            val status: String? = if (attendance != null) attendance.status else null
            val canRate: Boolean = ratingState.canRate
            val isExpanded: Boolean = expanded.value as Boolean
            composer2.R(-1209031072)
            val toggleChanged: Boolean = composer2.f(expanded)
            var toggleSlot: Any? = composer2.G()
            if (toggleChanged || toggleSlot == empty) {
                toggleSlot = { expanded.value = !(expanded.value as Boolean) }
                composer2.b0(toggleSlot)
            }
            @Suppress("UNCHECKED_CAST")
            val toggleExpanded = toggleSlot as () -> Unit
            composer2.p(false)
            // The changed mask is dirty shifted left by 9 and limited to 0x1ffe000. For example,
            // the onSetInterested mark 32 becomes 16384, the value attendanceActions reads for its
            // onAttending field. 0x6000000 fills the base field.
            attendanceActions(status, canRate, isExpanded, toggleExpanded, onSetInterested, onPurchasedTap, onAttendedTap, onClearAttendance, composer2,
                    ((dirty shl 9) and 0x1ffe000) or 0x6000000)
            composer2.p(false)
        } else {
            if (ratingState !is AttendanceRating) {
                // Any Rating that is not Cancelled, Unattended or AttendanceRating reaches this
                // throw.
                throw k5.d_2.c(-1209039207, composer2, false)
            }
            composer2.R(-1209012212)
            // (dirty shr 12) and 0x3f0 moves the onRate mark 131072 to 32, the onRate field of
            // ratingEditor, and turns 0x180000 into 0x180 for its base field. The event bits shift
            // out to zero, so ratingEditor checks dto itself.
            ratingEditor(ratingState.attendance, onRate, composer2, (dirty shr 12) and 0x3f0)
            composer2.p(false)
        }
        restartModifier = k1.n_2.a
    }
    val scope: k1_2? = composer2.r()
    if (scope != null) {
        scope.d = { c: y0.o_2, _: Int ->
            attendanceSection(event, onSetInterested, onPurchasedTap, onAttendedTap, onClearAttendance, onRate, restartModifier, c, changed or 1)
        }
    }
}

/**
 * A 36-size circle with a ring in neutralColor at half alpha and an icon carrying an accessibility
 * label. The whole circle runs onClick.
 */
private fun addStatusButton(onClick: () -> Unit, composer: y0.o_2?, changed: Int) {
    val composer2 = composer as y0.r_2
    composer2.T(2034301881)
    // With changed 0, the onClick field is 4 or 2. The body is skipped only when it is 2 and
    // composer2.x() is true.
    if ((((if (composer2.h(onClick)) 4 else 2) or changed) and 3) == 2 && composer2.x()) {
        composer2.K()
    } else {
        val size = 36f
        val base = k1.n_2.a
        val sized: k1.q_2 = androidx.compose.foundation.layout.d_2.m(base, size)
        val shape = j0.e_2.a
        val circleModifier: k1.q_2 = f8.k0_2.p(sized, shape)
        val circleColor: Long = neutralColor
        val buttonModifier: k1.q_2 = androidx.compose.foundation.a_2.e(r3.c_2.h(circleModifier, 1f, r1.w_2.b(circleColor, 0.5f), shape), false, null, null,
                onClick, 7)
        val boxPolicy = c0.q_2.e(k1.b_2.e, false)
        val keyHash: Int = composer2.P
        val locals: f1_2 = composer2.m()
        val boxModifier: k1.q_2 = k1.a_2.c(buttonModifier, composer2)
        val constructor = j2.j_2.b
        composer2.V()
        if (composer2.O) {
            composer2.l(constructor)
        } else {
            composer2.e0()
        }
        i2_2.a(j2.j_2.f, boxPolicy, composer2)
        i2_2.a(j2.j_2.e, locals, composer2)
        val setKeyHash = j2.j_2.g
        if (composer2.O || composer2.G() != keyHash) {
            sa.c_2.v(keyHash, composer2, keyHash, setKeyHash)
        }
        i2_2.a(j2.j_2.d, boxModifier, composer2)
        // 3456 fills the fields of the three constant arguments that follow the icon.
        m3_2.b(f8.k0_2.v(), de.a_2.X(composer2, R.string.event_attendance_add_status_a11y),
                androidx.compose.foundation.layout.d_2.m(base, 18f), circleColor, composer2, 3456, 0)
        composer2.p(true)
    }
    val scope: k1_2? = composer2.r()
    if (scope != null) {
        scope.d = { c: y0.o_2, _: Int -> addStatusButton(onClick, c, changed or 1) }
    }
}

/**
 * Shows the text for a star value through AttendanceComposables.ratingText, using the
 * ComposeBlocks(8) object kept in a slot and the label "ratingLabel".
 */
private fun ratingLabel(value: Int, composer: y0.o_2?, changed: Int) {
    val composer2 = composer as y0.r_2
    composer2.T(-748018314)
    if ((((if (composer2.d(value)) 4 else 2) or changed) and 3) == 2 && composer2.x()) {
        composer2.K()
    } else {
        // The value is passed to h_2.q together with the bounds 0 and 5. ratingEditor supplies 0
        // when nothing is saved, or a star number from 1 to 5.
        val clamped = android.support.v4.media.session.h_2.q(value, 0, 5)
        composer2.R(1242064140)
        var transition: Any? = composer2.G()
        if (transition == y0.n_2.a) {
            transition = ComposeBlocks(8)
            composer2.b0(transition)
        }
        composer2.p(false)
        rf.e0_2.a(clamped, null, transition as ComposeBlocks, null, "ratingLabel", null, AttendanceComposables.ratingText, composer2, 1597824, 42)
    }
    val scope: k1_2? = composer2.r()
    if (scope != null) {
        scope.d = { c: y0.o_2, _: Int -> ratingLabel(value, c, changed or 1) }
    }
}

/**
 * Edits the user's star rating, comment and public flag for one attendance record, then hands the
 * current values to onRate.
 */
private fun ratingEditor(dto: EventAttendanceDto, onRate: (Int, String, Boolean) -> Unit, composer: y0.o_2?, changed: Int) {
    val policy: q0 = q0.f
    val centerVertically = k1.b_2.j
    val composer2 = composer as y0.r_2
    composer2.T(-1382603116)
    var dirty = if ((changed and 6) == 0) (if (composer2.f(dto)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer2.h(onRate)) 32 else 16)
    }
    val base = k1.n_2.a
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer2.f(base)) 256 else 128)
    }
    if ((dirty and 0x93) == 146 && composer2.x()) {
        composer2.K()
    } else {
        composer2.R(476592008)
        // All three holders share one rebuild rule: the dto field must hold 4, or the slot must be
        // empty. When that happens, unsaved edits are replaced by the dto values.
        val dtoBits = dirty and 0xe
        val updated: Boolean = dtoBits == 4
        var ratingSlot: Any? = composer2.G()
        val empty: q0 = y0.n_2.a
        if (updated || ratingSlot == empty) {
            // A missing starRating starts at 0, which leaves all five stars unfilled.
            ratingSlot = y0.e_2.O(dto.starRating ?: 0, policy)
            composer2.b0(ratingSlot)
        }
        val rating = ratingSlot as y0.v0_2
        composer2.p(false)
        composer2.R(476594825)
        val commentUpdated: Boolean = dtoBits == 4
        var commentSlot: Any? = composer2.G()
        if (commentUpdated || commentSlot == empty) {
            commentSlot = y0.e_2.O(dto.comment ?: "", policy)
            composer2.b0(commentSlot)
        }
        val comment = commentSlot as y0.v0_2
        composer2.p(false)
        composer2.R(476602833)
        val publicUpdated: Boolean = dtoBits == 4
        var publicSlot: Any? = composer2.G()
        if (publicUpdated || publicSlot == empty) {
            // The public flag starts as true on every rebuild. The dto's values are not used for
            // it.
            publicSlot = y0.e_2.O(true, policy)
            composer2.b0(publicSlot)
        }
        val isPublic = publicSlot as y0.v0_2
        composer2.p(false)
        // existing is true when any starRating is saved, including 0. It selects the title text
        // and goes to RatingSubmitLabel.
        val existing: Boolean = dto.starRating != null
        // Submitting is only enabled once the rating or the comment differs from what was saved.
        val edited: Boolean = if ((rating.value as Number).toInt() == (dto.starRating ?: 0)) {
            (comment.value as String) != (dto.comment ?: "")
        } else {
            true
        }
        val cardModifier: k1.q_2 = f8.k0_2.p(androidx.compose.foundation.layout.a_2.m(androidx.compose.foundation.layout.d_2.d(base, 1.0f), 20f, 8f),
                j0.e_2.b(12f))
        val colorScheme: g2 = u0.g1_2.a
        val background: k1.q_2 = androidx.compose.foundation.a_2.b(cardModifier, (composer2.k(colorScheme) as e1_2).I, n0_2.a)
        val contentPadding = 16f
        val editorModifier: k1.q_2 = androidx.compose.foundation.layout.a_2.l(background, contentPadding)
        val spacing = 10f
        val columnPolicy = c0.x_2.a(c0.j_2.g(spacing), k1.b_2.m, composer2, 6)
        val columnKeyHash: Int = composer2.P
        val columnLocals: f1_2 = composer2.m()
        val columnModifier: k1.q_2 = k1.a_2.c(editorModifier, composer2)
        val constructor = j2.j_2.b
        composer2.V()
        if (composer2.O) {
            composer2.l(constructor)
        } else {
            composer2.e0()
        }
        val setMeasurePolicy = j2.j_2.f
        i2_2.a(setMeasurePolicy, columnPolicy, composer2)
        val setLocals = j2.j_2.e
        i2_2.a(setLocals, columnLocals, composer2)
        val setKeyHash = j2.j_2.g
        if (composer2.O || composer2.G() != columnKeyHash) {
            sa.c_2.v(columnKeyHash, composer2, columnKeyHash, setKeyHash)
        }
        val setModifier = j2.j_2.d
        i2_2.a(setModifier, columnModifier, composer2)
        val titleKey: Int
        val titleRes: Int
        if (existing) {
            titleKey = 1133520546
            titleRes = R.string.event_attendance_rating_existing_title
        } else {
            titleKey = 1133522749
            titleRes = R.string.event_attendance_rating_new_title
        }
        val label: String = sa.c_2.q(composer2, titleKey, titleRes, composer2, false)
        val titleSize = b2.c_2.O(14)
        val semiBold = x2.r_2.h
        g8_2.b(label, null, (composer2.k(colorScheme) as e1_2).q, titleSize, null, semiBold, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer2,
                199680, 0, 131026)
        val starsPolicy: s1_2 = q1_2.b(c0.j_2.g(6f), centerVertically, composer2, 6)
        val starsKeyHash: Int = composer2.P
        val starsLocals: f1_2 = composer2.m()
        val starsModifier: k1.q_2 = k1.a_2.c(base, composer2)
        composer2.V()
        if (composer2.O) {
            composer2.l(constructor)
        } else {
            composer2.e0()
        }
        i2_2.a(setMeasurePolicy, starsPolicy, composer2)
        i2_2.a(setLocals, starsLocals, composer2)
        if (composer2.O || composer2.G() != starsKeyHash) {
            sa.c_2.v(starsKeyHash, composer2, starsKeyHash, setKeyHash)
        }
        i2_2.a(setModifier, starsModifier, composer2)
        composer2.R(1893386713)
        // The range 1 until 6 covers stars 1 to 5. A star is filled when the rating is at least
        // its number, so a rating of 3 fills stars 1, 2 and 3.
        for (star in 1 until 6) {
            val filled: Boolean = (rating.value as Number).toInt() >= star
            val icon: x1.e_2 = if (filled) r0.d_2.v() else r0.e_2.p()
            val starLabel: String = de.a_2.W(R.string.event_attendance_rating_star_a11y, arrayOf<Any>(star), composer2)
            composer2.R(1893396047)
            val tint: Long = if (filled) n0_2.d(4294947840L) else (composer2.k(u0.g1_2.a) as e1_2).s
            composer2.p(false)
            val starModifier: k1.q_2 = androidx.compose.foundation.layout.d_2.m(base, 28f)
            composer2.R(1893402118)
            // Each star's lambda captures its own number and is rebuilt when the holder or that
            // number changes. Tapping it sets the rating to exactly that number.
            val starChanged: Boolean = composer2.f(rating) or composer2.d(star)
            var starSlot: Any? = composer2.G()
            if (starChanged || starSlot == empty) {
                starSlot = { rating.value = star }
                composer2.b0(starSlot)
            }
            @Suppress("UNCHECKED_CAST")
            val selectStar = starSlot as () -> Unit
            composer2.p(false)
            m3_2.b(icon, starLabel, androidx.compose.foundation.a_2.e(starModifier, false, null, null, selectStar, 7), tint, composer2, 0, 0)
        }
        val ratingValue: f2_2 = rating
        composer2.p(false)
        composer2.p(true)
        // ratingLabel reads the holder's value during this pass, after the stars row has been
        // closed.
        ratingLabel((ratingValue.value as Number).toInt(), composer2, 0)
        val text: String = comment.value as String
        val commentFieldModifier: k1.q_2 = androidx.compose.foundation.layout.d_2.d(base, 1.0f)
        composer2.R(1133554227)
        val commentChanged: Boolean = composer2.f(comment)
        var commentChange: Any? = composer2.G()
        if (commentChanged || commentChange == empty) {
            // The comment field writes each edit straight back into the comment holder. Changing
            // the comment therefore also changes edited on the next pass.
            commentChange = { value: String -> comment.value = value }
            composer2.b0(commentChange)
        }
        @Suppress("UNCHECKED_CAST")
        val onCommentChange = commentChange as (String) -> Unit
        composer2.p(false)
        l5_2.a(text, onCommentChange, commentFieldModifier, false, null, null, AttendanceComposables.commentLabel, null, null, null, false, null, null, null,
                false, 0, 0, null, null, composer2, 12583296, 12582912, 8257400)
        val visibilityRowModifier: k1.q_2 = androidx.compose.foundation.layout.d_2.d(base, 1.0f)
        val rowCenter = k1.b_2.k
        val visibilityPolicy: s1_2 = q1_2.b(c0.j_2.g(spacing), rowCenter, composer2, 54)
        val visibilityKeyHash: Int = composer2.P
        val visibilityLocals: f1_2 = composer2.m()
        val visibilityModifier: k1.q_2 = k1.a_2.c(visibilityRowModifier, composer2)
        val rowConstructor = j2.j_2.b
        composer2.V()
        if (composer2.O) {
            composer2.l(rowConstructor)
        } else {
            composer2.e0()
        }
        val setRowMeasurePolicy = j2.j_2.f
        i2_2.a(setRowMeasurePolicy, visibilityPolicy, composer2)
        val setRowLocals = j2.j_2.e
        i2_2.a(setRowLocals, visibilityLocals, composer2)
        val setRowKeyHash = j2.j_2.g
        if (composer2.O || composer2.G() != visibilityKeyHash) {
            sa.c_2.v(visibilityKeyHash, composer2, visibilityKeyHash, setRowKeyHash)
        }
        val setRowModifier = j2.j_2.d
        i2_2.a(setRowModifier, visibilityModifier, composer2)
        // The icon, its colour and the visibility text all follow isPublic.value, so they switch
        // together when the toggle changes.
        val publicIcon: x1.e_2 = if (isPublic.value as Boolean) rc.c_2.t() else re.e_2.r()
        val checkColor: Long = if (isPublic.value as Boolean) n0_2.d(4278848010L) else n0_2.d(4288455599L)
        m3_2.b(publicIcon, null, androidx.compose.foundation.layout.d_2.m(base, contentPadding), checkColor, composer2, 432, 0)
        val visibilityKey: Int
        val visibilityRes: Int
        if (isPublic.value as Boolean) {
            visibilityKey = 1893436804
            visibilityRes = R.string.event_attendance_rating_visibility_public
        } else {
            visibilityKey = 1893439109
            visibilityRes = R.string.event_attendance_rating_visibility_private
        }
        val visibilityText: String = sa.c_2.q(composer2, visibilityKey, visibilityRes, composer2, false)
        val visibilitySize = b2.c_2.O(13)
        val visibilityColor: Long = n0_2.d(4285231744L)
        // The weight is the constant 1.0f, so this check always passes. LayoutWeightElement then
        // gives the text the row space left over by the icon and the switch.
        if (!(1.0f > 0.0)) {
            val message = k5.d_2.j("invalid weight ", 1.0f, "; must be greater than zero")
            throw IllegalArgumentException(message.toString())
        }
        g8_2.b(visibilityText, LayoutWeightElement(if (!(1.0f > Float.MAX_VALUE)) 1.0f else Float.MAX_VALUE, true), visibilityColor, visibilitySize,
                null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer2, 3456, 0, 131056)
        val checked: Boolean = isPublic.value as Boolean
        composer2.R(1893448925)
        val publicChanged: Boolean = composer2.f(isPublic)
        var publicChange: Any? = composer2.G()
        if (publicChanged || publicChange == empty) {
            publicChange = { value: Boolean -> isPublic.value = value }
            composer2.b0(publicChange)
        }
        @Suppress("UNCHECKED_CAST")
        val onCheckedChange = publicChange as (Boolean) -> Unit
        composer2.p(false)
        val checkedThumb: Long = r1.w_2.d
        val checkedTrack: Long = n0_2.d(4278848010L)
        val transparent: Long = r1.w_2.g
        val thumbDiameter = x0.a0_2.a
        val checkedIcon: Long = u0.g1_2.d(composer2, 11)
        val uncheckedThumb: Long = u0.g1_2.d(composer2, 24)
        val uncheckedTrack: Long = u0.g1_2.d(composer2, 39)
        val uncheckedBorder: Long = u0.g1_2.d(composer2, 24)
        val uncheckedIcon: Long = u0.g1_2.d(composer2, 39)
        val disabledThumbBase: Long = r1.w_2.b(u0.g1_2.d(composer2, 35), 1.0f)
        val surfaceScheme: g2 = u0.g1_2.a
        val disabledCheckedThumb: Long = n0_2.m(disabledThumbBase, (composer2.k(surfaceScheme) as e1_2).p)
        val disabledCheckedTrack: Long = n0_2.m(r1.w_2.b(u0.g1_2.d(composer2, 18), 0.12f), (composer2.k(surfaceScheme) as e1_2).p)
        val disabledCheckedIcon: Long = n0_2.m(r1.w_2.b(u0.g1_2.d(composer2, 18), 0.38f), (composer2.k(surfaceScheme) as e1_2).p)
        val disabledUncheckedThumb: Long = n0_2.m(r1.w_2.b(u0.g1_2.d(composer2, 18), 0.38f), (composer2.k(surfaceScheme) as e1_2).p)
        val disabledUncheckedTrack: Long = n0_2.m(r1.w_2.b(u0.g1_2.d(composer2, 39), 0.12f), (composer2.k(surfaceScheme) as e1_2).p)
        val disabledUncheckedBorder: Long = n0_2.m(r1.w_2.b(u0.g1_2.d(composer2, 18), 0.12f), (composer2.k(surfaceScheme) as e1_2).p)
        val disabledUncheckedIcon: Long = n0_2.m(r1.w_2.b(u0.g1_2.d(composer2, 39), 0.38f), (composer2.k(surfaceScheme) as e1_2).p)
        // z7_2 takes sixteen colours by position. The transparent value fills the third and
        // eleventh places, so any reordering changes which part of the switch gets which colour.
        androidx.compose.material3.d_2.a(checked, onCheckedChange, null, false,
                z7_2(checkedThumb, checkedTrack, transparent, checkedIcon, uncheckedThumb, uncheckedTrack, uncheckedBorder, uncheckedIcon,
                        disabledCheckedThumb, disabledCheckedTrack, transparent, disabledCheckedIcon, disabledUncheckedThumb, disabledUncheckedTrack,
                        disabledUncheckedBorder, disabledUncheckedIcon), composer2, 0, 92)
        composer2.p(true)
        val actionsRowModifier: k1.q_2 = androidx.compose.foundation.layout.d_2.d(base, 1.0f)
        val actionsPolicy: s1_2 = q1_2.b(c0.j_2.b, centerVertically, composer2, 6)
        val actionsKeyHash: Int = composer2.P
        val actionsLocals: f1_2 = composer2.m()
        val actionsModifier: k1.q_2 = k1.a_2.c(actionsRowModifier, composer2)
        composer2.V()
        if (composer2.O) {
            composer2.l(rowConstructor)
        } else {
            composer2.e0()
        }
        i2_2.a(setRowMeasurePolicy, actionsPolicy, composer2)
        i2_2.a(setRowLocals, actionsLocals, composer2)
        if (composer2.O || composer2.G() != actionsKeyHash) {
            sa.c_2.v(actionsKeyHash, composer2, actionsKeyHash, setRowKeyHash)
        }
        i2_2.a(setRowModifier, actionsModifier, composer2)
        composer2.R(1893461056)
        // The submit lambda is rebuilt when any holder changes or the onRate field holds 32.
        val rateChanged: Boolean = (dirty and 0x70) == 32
        val submitChanged: Boolean = composer2.f(ratingValue) or rateChanged or composer2.f(comment) or composer2.f(isPublic)
        var submitSlot: Any? = composer2.G()
        if (submitChanged || submitSlot == empty) {
            // The values are read when the lambda runs, not when it is built, so onRate receives
            // the rating, comment and public flag as they are at the moment of the click.
            val submit = { onRate((ratingValue.value as Number).toInt(), comment.value as String, isPublic.value as Boolean) }
            composer2.b0(submit)
            submitSlot = submit
        }
        @Suppress("UNCHECKED_CAST")
        val onSubmit = submitSlot as () -> Unit
        composer2.p(false)
        // edited goes as the third argument, and the label is RatingSubmitLabel(4, existing),
        // wrapped through g1.c_2.d with key 415101541.
        u3_2.l(onSubmit, null, edited, null, null, null, g1.c_2.d(415101541, RatingSubmitLabel(4, existing), composer2), composer2, 805306368, 506)
        composer2.p(true)
        composer2.p(true)
    }
    val scope: k1_2? = composer2.r()
    if (scope != null) {
        scope.d = { c: y0.o_2, _: Int -> ratingEditor(dto, onRate, c, changed or 1) }
    }
}
