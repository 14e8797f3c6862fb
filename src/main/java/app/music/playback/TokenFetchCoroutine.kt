package app.music.playback

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Coroutine bodies run for the repository; the variant selects which one.
internal suspend fun tokenFetchCoroutine(
    variant: Int,
    repository: MusicAuthRepository,
): Any? {
    // 0 clears the vault and returns Unit. 1 returns the developer token. Any other value reads
    // the user token.
    return when (variant) {
        0 -> {
            // Vault clearing runs on the IO dispatcher.
            withContext(Dispatchers.IO) {
                repository.musicUserTokenVault.clear()
            }
            Unit
        }
        1 -> repository.developerTokenProvider.getDeveloperToken()
        else -> repository.musicUserTokenVault.readUserToken()
    }
}
