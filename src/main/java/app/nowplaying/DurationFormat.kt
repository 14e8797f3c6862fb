package app.nowplaying

/** Now playing's elapsed and remaining times (NowPlayingUi.ProgressBar), m:ss. */
fun formatDuration(millis: Long): String {
    // Negative input shows as 0:00, and seconds are truncated, so 59,999 ms shows 0:59.
    // Minutes are not folded into hours: 125,000 ms gives "2:05" and 3,725,000 ms gives
    // "62:05".
    val clamped = if (millis < 0L) 0L else millis
    val totalSeconds = clamped / 1000
    val minutes = totalSeconds / 60
    val seconds = totalSeconds % 60
    return String.format("%d:%02d", minutes, seconds)
}
