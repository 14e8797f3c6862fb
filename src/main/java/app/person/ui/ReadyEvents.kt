/*
 * Holds event and work suggestion lists, and extends ScreenState rather than ScreenModel.
 */
package app.person.ui

import com.ixrolin.xiang.data.dto.EventDto as EventQuery
import com.ixrolin.xiang.data.dto.WorkSuggestionDto as WorkQuery

data class ReadyEvents(
    val events: List<EventQuery>,
    val works: List<WorkQuery>,
) : ScreenState() {
    /**
     * Prints with the prefix Ready, not ReadyEvents.
     */
    override fun toString(): String = "Ready(events=$events, works=$works)"
}
