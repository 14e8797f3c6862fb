/*
 * Pairs a code with the browse events grouped under it.
 */
package app.ui.browse

data class CountryGroup(
    val code: String,
    val events: List<BrowseEvent>
)
