package app.timeline

/**
 * One row of a timeline day: a [Single] entry or a run of merged entries of one actor.
 */
interface DisplayItem {
    val id: String
    fun getEntries(): List<TimelineEntry>
}

/** Consecutive work favourites of one actor. The id is the first entry's key. */
data class FavoriteWorkGroup(val entries: ArrayList<TimelineEntry>) : DisplayItem {
    override val id: String get() = "group-${entries.first().key}"
    override fun getEntries(): List<TimelineEntry> = entries
}

/** Consecutive composer and performer favourites of one actor. */
data class FavoriteArtistGroup(val entries: ArrayList<TimelineEntry>) : DisplayItem {
    override val id: String get() = "group-${entries.first().key}"
    override fun getEntries(): List<TimelineEntry> = entries
}

/** Consecutive recording recommendations of one actor. */
data class RecordingGroup(val entries: ArrayList<TimelineEntry>) : DisplayItem {
    override val id: String get() = "group-${entries.first().key}"
    override fun getEntries(): List<TimelineEntry> = entries
}
