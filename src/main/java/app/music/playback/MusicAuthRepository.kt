package app.music.playback

/**
 * Holds the two token sources that [tokenFetchCoroutine] reads: the developer token provider and
 * the vault of the Apple Music user token.
 */
class MusicAuthRepository(
    val developerTokenProvider: DeveloperTokenProvider,
    val musicUserTokenVault: MusicTokenVault,
)
