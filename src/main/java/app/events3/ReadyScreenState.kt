package app.events3

import com.ixrolin.xiang.data.dto.EventDto

/** The hidden events listed (EventViewModel): the events, the ids whose unhide is under way, and a reload running. */
data class ReadyScreenState(
    val events: List<EventDto>,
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
