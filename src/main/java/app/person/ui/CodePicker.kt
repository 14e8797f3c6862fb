/*
 * Screen model that pairs the current query with the list of event DTOs for it.
 */
package app.person.ui

import com.ixrolin.xiang.data.dto.EventDto as EventMetadata

data class CodePicker(
    val query: String,
    val events: List<EventMetadata>,
) : ScreenModel()
