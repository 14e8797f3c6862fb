package app.music.playback

/**
 * Pending seek for a track, with token, timestamps, attempt count and whether to play afterwards.
 */
data class PendingRecoverSeek(
    val trackId: String,
    val positionMs: Long,
    val token: Long,
    val createdAtMs: Long,
    val playAfterSeek: Boolean,
    val lastSeekAttemptAtMs: Long,
    val seekAttempts: Int,
)
