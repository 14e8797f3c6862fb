package app.menu

import android.text.Layout
import android.util.SparseBooleanArray
import androidx.appcompat.widget.ActionMenuView
import app.menu.e_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import g5.n_2
import io.sentry.android.replay.util.b_2
import k.h0_2
import o.l
import o.w_2
import app.ui2.c_2
import s2.g0_2
import s2.q_2

/**
 * Shared adapter whose [target] depends on the constructor used: a flag array being built,
 * a toolbar menu callback, a text layout, a text direction algorithm or a bottom sheet.
 */
class LayoutAdapter : b_2, w_2 {

    val target: Any

    // Build lock for the flag array, re-entry guard for the menu callback,
    // fill flag for the text layout and default direction for the direction check.
    var locked: Boolean = false

    /**
     * Flag-array builder. checkOnAdd becomes the initial lock, so passing true makes addIndex and
     * build see a locked builder.
     */
    constructor(builder: g0_2, checkOnAdd: Boolean) {
        target = builder
        locked = checkOnAdd
    }

    constructor(target: Any) {
        this.target = target
    }

    override fun v(descriptor: l): Boolean {
        (target as h0_2).b.onMenuOpened(108, descriptor)
        return true
    }

    override fun n(p0: Int): Int = (target as g0_2).j(p0)

    override fun s(): Int? = null

    /** Returns an empty builder. */
    constructor() : this(SparseBooleanArray())

    /**
     * Direction check. defaultIsRtl is stored in locked and is the answer isRtl falls back to.
     */
    constructor(algorithm: e_2, defaultIsRtl: Boolean) : this(algorithm) {
        locked = defaultIsRtl
    }

    constructor(behavior: BottomSheetBehavior<*>, locked: Boolean) {
        target = behavior
        this.locked = locked
    }

    /** Adds an index to the set being built. */
    fun addIndex(index: Int) {
        j5.a_2.i(!locked)
        (target as SparseBooleanArray).append(index, true)
    }

    fun addIndices(indices: n_2) {
        for (i in 0..<indices.a.size()) {
            addIndex(indices.b(i))
        }
    }

    fun build(): n_2 {
        j5.a_2.i(!locked)
        // After build the builder stays locked, so isBuilt returns true and later addIndex or
        // build calls pass false to the check.
        locked = true
        return n_2(target as SparseBooleanArray)
    }

    fun isBuilt(): Boolean {
        return locked
    }

    override fun e(expansionFragment: l, resumeWorking: Boolean) {
        val callback = target as h0_2
        // Guards against re-entry while the panel close is being reported. The flag is cleared
        // again after onPanelClosed.
        if (locked) return
        locked = true
        // Dismiss an open overflow popup before reporting the panel as closed
        val menuView: ActionMenuView? = callback.a.a.a
        if (menuView != null) {
            val snapshot = menuView.t
            if (snapshot != null) {
                snapshot.f()
                val nested = snapshot.t
                if (nested != null && nested.b()) {
                    nested.i.dismiss()
                }
            }
        }
        // The overflow popup is dismissed first, then the close is reported with the same feature
        // id that v uses.
        callback.b.onPanelClosed(108, expansionFragment)
        locked = false
    }

    override fun o(): Int = (target as g0_2).b.f

    override fun w(offset: Int): Int {
        val paragraphs = (target as g0_2).b
        paragraphs.k(offset)
        val infos = paragraphs.h
        val info = infos[c_2.s(offset, infos)] as q_2
        val layout: Layout = info.a.d.e
        // This yields 1 when the layout reports any ellipsis for the line, counted from the
        // paragraph's start line, and 0 otherwise.
        return if (layout.getEllipsisCount(offset - info.d) > 0) 1 else 0
    }

    override fun t(p0: Int): Int = (target as g0_2).f(p0, true)

    override fun j(horizontalOffset: Int): Int {
        return fg.a_2.f0((target as g0_2).b.d(horizontalOffset))
    }

    override fun m(page: Int): Int {
        return fg.a_2.f0((target as g0_2).b.b(page))
    }

    override fun k(verticalPadding: Int, scaledDensity: Int): Float {
        val layout = target as g0_2
        val defaultOffset = layout.e(scaledDensity, true)

        // The h(verticalPadding) adjustment applies only when the fill flag is false and o() is 1.
        // For example, 40 minus 10 gives 30; any other case returns 40.
        return if (!locked && o() == 1) {
            defaultOffset - layout.h(verticalPadding)
        } else {
            defaultOffset
        }
    }

    /**
     * Checks the first [start] characters of [charSequence] for the first strong direction.
     * Falls back to [isBuilt] when no direction algorithm is set or no strong character is found.
     */
    fun isRtl(charSequence: CharSequence?, start: Int): Boolean {
        // Rejects null text, a negative start, or a start past the end. For example, length 3 with
        // start 4 throws.
        if (charSequence == null || start < 0 || charSequence.length - (start) < 0) {
            throw IllegalArgumentException()
        }

        target as e_2? ?: return isBuilt()

        // 0 = right-to-left, 1 = left-to-right, 2 = not decided yet
        var state = 2

        var i = 0
        // Scans only indices below start and stops at the first strong character. Digits and
        // spaces keep the state at 2. For example, "a" plus a Hebrew letter returns false.
        while (i < start && state == 2) {
            state = when (Character.getDirectionality(charSequence[i])) {
                Character.DIRECTIONALITY_LEFT_TO_RIGHT,
                Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING,
                Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE,
                -> 1

                Character.DIRECTIONALITY_RIGHT_TO_LEFT,
                Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC,
                Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING,
                Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE,
                -> 0

                else -> 2
            }
            i++
        }

        // When no strong character appears, including when start is 0, the result is the stored
        // default direction.
        return when (state) {
            0 -> true
            1 -> false
            else -> isBuilt()
        }
    }
}
