package app.curated

/**
 * Whether the work is played now ([LiveStatusLive]) or within the next 24 hours
 * ([LiveStatusUpcoming]), with the cities; [NoLiveEvent] otherwise.
 */
sealed class LiveStatus

/** No event of the work is live or starts within the next 24 hours. */
data object NoLiveEvent : LiveStatus()
