package app.ui.event

import com.ixrolin.xiang.data.dto.EventPerformerDto
import com.ixrolin.xiang.data.dto.EventWorkDto
import java.util.Comparator

/**
 * kind 0 compares [EventPerformerDto] instances, star performers first;
 * any other kind compares [EventWorkDto] instances by sequence order, missing order last.
 */
class EventComparator(
    val kind: Int,
) : Comparator<Any> {
    /**
     * Mismatched types throw ClassCastException. For kind 0 the arguments are swapped so stars
     * come first: if o is a star and o1 is not, compareValues(false, true) = -1.
     */
    override fun compare(
        o: Any,
        o1: Any,
    ) = when (kind) {
        // Star performers always come first.
        0 -> compareValues((o1 as EventPerformerDto).isStar == true, (o as EventPerformerDto).isStar == true)
        else -> compareValues((o as EventWorkDto).position ?: Int.MAX_VALUE, (o1 as EventWorkDto).position ?: Int.MAX_VALUE)
    }
}
