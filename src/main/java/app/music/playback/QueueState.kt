/*
 * One queue view: the item now playing, the manual inserts, and the context run with its source.
 * The no-arg constructor yields an empty queue whose source is DefaultSource.
 */
package app.music.playback

data class QueueState(
    val nowPlaying: QueuedItem?,
    val manualInserts: List<QueuedItem>,
    val contextRun: List<QueuedItem>,
    val contextSource: ContextSource,
) {
    constructor() : this(null, emptyList(), emptyList(), DefaultSource)
}
