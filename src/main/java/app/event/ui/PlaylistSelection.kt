package app.event.ui

/**
 * The region scope of the calendar (UiState.selectedScope): the three choices RegionPicker offers.
 * Global is for members only; a patron never sees it selected.
 */
enum class PlaylistSelection { Mainland, GreaterChina, Global }
