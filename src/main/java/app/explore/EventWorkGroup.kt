/*
 * Groups an event's parent work entry with its movements under an optional workMbid.
 */
package app.explore

import com.ixrolin.xiang.data.dto.EventWorkDto

data class EventWorkGroup(
    val workMbid: String?,
    val parent: EventWorkDto,
    val movements: List<EventWorkDto>,
)
