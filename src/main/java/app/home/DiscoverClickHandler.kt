package app.home

class DiscoverClickHandler(
    private val viewModel: DiscoverViewModel,
    private val onClick: (String) -> Unit,
    private val kind: Int,
) : (String) -> Unit {
    override fun invoke(p1: String) {
        // Kind 0 is tracked as a curated event tap and any other kind as a work tap; tracking
        // always happens before onClick.
        when (kind) {
            0 -> {
                val s = p1.toString()
                viewModel.trackCardTap("event", s, "discover_curated")
                onClick(s)
            }
            else -> {
                val s = p1.toString()
                viewModel.trackCardTap("work", s, "discover")
                onClick(s)
            }
        }
    }
}
