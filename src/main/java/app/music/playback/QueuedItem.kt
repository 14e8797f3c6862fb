/*
 * One queue entry: a track, how it was inserted and an optional event id.
 */
package app.music.playback

import java.util.UUID

data class QueuedItem(
    val id: String,
    val track: MusicTrack,
    val origin: InsertType,
    val associatedEventId: String? = null,
) {
    /**
     * Mints a random UUID id, so queuing the same track twice gives two distinct entries.
     */
    constructor(track: MusicTrack, origin: InsertType, associatedEventId: String? = null)
            : this(UUID.randomUUID().toString(), track, origin, associatedEventId)
}
