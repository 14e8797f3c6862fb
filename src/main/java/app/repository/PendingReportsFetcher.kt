package app.repository

import app.api.PendingReportsApi

class PendingReportsFetcher(private val api: PendingReportsApi) {
    /**
     * Exceptions from the API call are not caught and reach the caller.
     */
    suspend fun fetchPendingReports(): List<PendingEventReport> = api.getPendingReports().reports
}

/** A pending report as the moderators list it. */
typealias PendingEventReport = com.ixrolin.xiang.data.dto.EventReportDto
