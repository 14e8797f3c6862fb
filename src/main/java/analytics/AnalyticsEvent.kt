package analytics

/** The category an analytics event is filed under; [category] is the value sent to the backend. */
enum class AnalyticsEvent(val category: String) {
    Discovery("discovery"),
    Interaction("interaction"),
    Playback("playback"),
}
