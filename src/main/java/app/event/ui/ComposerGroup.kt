/*
 * Groups a list of works under a composer name, which may be null.
 */
package app.event.ui

data class ComposerGroup(val composer: String?, val works: List<Work>)
