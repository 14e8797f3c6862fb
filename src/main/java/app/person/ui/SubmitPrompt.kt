/*
 * Screen model that carries just the query string and no results.
 */
package app.person.ui

data class SubmitPrompt(
    val query: String,
) : ScreenModel()
