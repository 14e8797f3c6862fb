/*
 * Immutable description of one track. Only the Apple Music track id is required; work, composer,
 * recording, display metadata and duration default to null, and allowFuzzyResolve defaults to
 * false.
 */
package app.music.playback

data class MusicTrack(
    val appleMusicTrackId: String,
    val appleMusicAlbumId: String? = null,

    // (Work, Composer)
    val workMbid: String? = null,
    val composerMbid: String? = null,

    val workNameZh: String? = null,
    val composerNameZh: String? = null,
    val composerName: String? = null,
    val composerProfileImageUrl: String? = null,

    // (Recording)
    val recordingId: String? = null,

    // Metadata
    val title: String? = null,
    val performerName: String? = null,
    val albumTitle: String? = null,

    val artworkUrl: String? = null,
    val durationMs: Int? = null,

    val allowFuzzyResolve: Boolean = false,
)
