package app.ui.event

import com.ixrolin.xiang.data.dto.EventWorkDto

/**
 * Wraps [EventWorkDto] as an [Identifiable] for heterogeneous list rendering.
 *
 * <b>Stable key:</b> Uses the work MBID as primary identifier;
 * falls back to `workId.toString()` when the MBID is null, prefixed with "work:".
 *
 * @property work The underlying API work object.
 */
@Suppress("ConvertToStringTemplate")
data class WorkItem(
    val work: EventWorkDto,
) : Identifiable {
    /** Stable, deterministic ID — MBID or numeric fallback. */
    override fun getId(): String =
        "work:" + (work.workMbid ?: work.workId?.toString() ?: "")

    /**
     * Prints only the wrapped work. Works with neither MBID nor workId all share the id "work:".
     */
    override fun toString() = "Work(work=$work)"
}
