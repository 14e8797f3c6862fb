package app.music.playback

import io.sentry.config.a_2

data class QueueState(
    val nowPlaying: QueuedItem?,
    val manualInserts: List<QueuedItem>,
    val contextRun: List<QueuedItem>,
    val context: a_2,
) {
    /**
     * Empty queue: nothing playing, no inserts or run, default context.
     */
    constructor() : this(null, emptyList(), emptyList(), DefaultSource.DEFAULT)
}
