/*
 * Screen model that carries only the query string, with no results attached.
 */
package app.person.ui

data class Empty(
    val query: String,
) : ScreenModel()
