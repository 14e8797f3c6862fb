/*
 * Immutable loaded state of the admin report list, as an AdminState subtype.
 */
package app.events3

import com.ixrolin.xiang.data.dto.EventReportDto

data class ReportsReadyState(
    val reports: List<EventReportDto>,
    val resolvingIds: Set<Long>,
    val resolving: EventReportDto?,
    val resolutionNote: String,
    val isRefreshing: Boolean,
) : AdminState()
