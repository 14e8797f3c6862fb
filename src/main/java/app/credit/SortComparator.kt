/*
 * Orders items of unrelated types, choosing the rule by kind. Every case casts both arguments, so
 * a list must hold only the type its kind expects, or a ClassCastException is thrown. Kinds 0, 1,
 * 5 and 6 put larger values first, and most other kinds sort ascending. compareValues places null
 * first.
 */
package app.credit

import android.view.View
import androidx.core.view.ViewCompat
import com.ixrolin.xiang.data.dto.PerformerUpcomingEventDto
import keyed.KeyedItem
import naming.NamedItem
import performer.PerformerEventGroup
import prefetch.PrefetchTask
import priority.PriorityItem
import ranking.RankedItem
import sequence.SequencedItem
import java.util.Locale

/** 按 [kind] 选择比较规则的合并比较器。 */
class SortComparator(
    private val kind: Int,
) : Comparator<Any> {
    override fun compare(a: Any, b: Any): Int {
        return when (kind) {
            // The arguments are swapped, so the composer with more listening seconds comes first.
            0 -> compareValues((b as ListenedOnlyComposer).totalSeconds, (a as ListenedOnlyComposer).totalSeconds)
            // Subtracting with b first gives descending priority; kind 5 does the same with rank,
            // while kind 4 subtracts with a first for ascending order.
            1 -> (b as PriorityItem).priority - (a as PriorityItem).priority
            2 -> compareValues((a as io.sentry.android.replay.j_2).b, (b as io.sentry.android.replay.j_2).b)
            3 -> compareValues((a as io.sentry.rrweb.b_2).b, (b as io.sentry.rrweb.b_2).b)
            4 -> (a as SequencedItem).order - (b as SequencedItem).order
            5 -> (b as RankedItem).rank() - (a as RankedItem).rank()
            6 -> {
                // The view with the higher Z sorts first, so the topmost view leads.
                val aTop = ViewCompat.getZ(a as View)
                val bTop = ViewCompat.getZ(b as View)
                when {
                    aTop > bTop -> -1
                    aTop < bTop -> 1
                    else -> 0
                }
            }
            // Compares each group's first event time; a group with no events yields null and sorts
            // before the rest.
            7 -> compareValues((a as PerformerEventGroup).events.firstOrNull()?.toLocalDateTime(), (b as PerformerEventGroup).events.firstOrNull()?.toLocalDateTime())
            8 -> compareValues((a as PerformerUpcomingEventDto).toLocalDateTime(), (b as PerformerUpcomingEventDto).toLocalDateTime())
            9 -> {
                a as PrefetchTask
                b as PrefetchTask
                val aLoc = a.view
                val bLoc = b.view
                // Tasks with a view come first, then immediate ones, then higher velocity, then
                // shorter distance. For example, velocities 5 for a and 3 for b give 3 − 5 = −2,
                // so a leads.
                if ((aLoc == null) != (bLoc == null)) {
                    if (aLoc == null) 1 else -1
                } else if (a.immediate != b.immediate) {
                    if (!a.immediate) 1 else -1
                } else {
                    (b.velocity - a.velocity).let { if (it != 0) it else a.distance - b.distance }
                }
            }
            10 -> compareValues((a as KeyedItem).key, (b as KeyedItem).key)
            // Lowercasing with Locale.ROOT makes the order case-insensitive and independent of the
            // device locale.
            11 -> compareValues((a as NamedItem).name.lowercase(Locale.ROOT), (b as NamedItem).name.lowercase(Locale.ROOT))
            else -> (a as View).top - (b as View).top
        }
    }
}
