package app.events3

data class ReadyScreenState(
    val events: List<AdminReportItem>,
    val pendingUnhide: Set<String>,
    val isRefreshing: Boolean
) : ProfileRowBase() {
    /**
     * Fields print in declaration order through the componentN functions.
     */
    override fun toString(): String {
        return "Ready(events=${this.component1()}, pendingUnhide=${this.component2()}, isRefreshing=${this.component3()})"
    }
}
