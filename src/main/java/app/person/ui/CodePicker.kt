package app.person.ui

/**
 * Screen model pairing the current query with a list of event metadata.
 */
data class CodePicker(
    val query: String,
    val events: List<EventMetadata>,
) : ScreenModel()
