/*
 * Wraps a click callback so that each tap is logged through the view model's trackCardTap before
 * the same id is forwarded.
 */
package app.home

class DiscoverClickHandler(
    private val viewModel: DiscoverViewModel,
    private val onClick: (String) -> Unit,
    private val kind: Int,
) : (String) -> Unit {
    override fun invoke(p1: String) {
        // Kind 0 logs an event tap from discover_curated; any other kind logs a work tap from
        // discover.
        when (kind) {
            0 -> {
                viewModel.trackCardTap("event", p1, "discover_curated")
                onClick(p1)
            }
            else -> {
                viewModel.trackCardTap("work", p1, "discover")
                onClick(p1)
            }
        }
    }
}
