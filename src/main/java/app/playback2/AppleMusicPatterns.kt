package app.playback2

/**
 * Shared URL patterns. The album-track pattern accepts `i=` anywhere in the query, e.g.
 * `?l=en&i=42`. Both URL patterns allow an optional `classical.` host prefix and an omitted slug.
 */
object AppleMusicPatterns {
    /**
     * Pre-compiled pattern matching Apple Music album URLs that carry an `?i=` parameter
     * identifying a specific track. Example:
     *   https://classical.music.apple.com/gb/album/the-four-seasons/1329693915?i=1329694100
     */
    val appleMusicTrackUrlPattern =
        Regex(
            """^https?://(?:classical\.)?music\.apple\.com/[a-z]{2}/album/(?:[^/?#]+/)?\d+\?(?:[^&]*&)*i=\d+(?:&|$|#).*""",
            RegexOption.IGNORE_CASE,
        )

    /**
     * Pre-compiled pattern matching Apple Music song URLs (the dedicated `/song/` path).
     * Example: https://classical.music.apple.com/gb/song/the-four-seasons/1329694100
     */
    val appleMusicSongUrlPattern =
        Regex(
            """^https?://(?:classical\.)?music\.apple\.com/[a-z]{2}/song/(?:[^/?#]+/)?\d+(?:[?#].*)?$""",
            RegexOption.IGNORE_CASE,
        )

    /**
     * Pre-compiled pattern for a bare numeric Apple Music track ID.
     * Example: "1329694100"
     */
    val numericAppleMusicIdPattern =
        Regex("""^\d+$""")
}
