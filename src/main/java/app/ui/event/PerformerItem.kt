package app.ui.event

import com.ixrolin.xiang.data.dto.EventPerformerDto

/**
 * Wraps [EventPerformerDto] as an [Identifiable] for heterogeneous list rendering.
 *
 * <b>Stable key:</b> Uses the canonical artist MBID as primary identifier;
 * falls back to the performer names when the MBID is null, prefixed with "performer:".
 *
 * @property performer The underlying API performer object.
 */
@Suppress("ConvertToStringTemplate")
data class PerformerItem(
    val performer: EventPerformerDto,
) : Identifiable {
    /** Stable, deterministic ID — MBID or name fallback. */
    override fun getId(): String =
            "performer:" + (
                performer.performerMbid
                    ?: performer.nameZh
                    ?: performer.nameEn
                    ?: ""
            )

    /**
     * Prints only the wrapped performer, not the derived id. The id falls back to the Chinese
     * name, then the English name, then empty, so all unnamed performers share "performer:".
     */
    override fun toString() = "Performer(performer=$performer)"
}
