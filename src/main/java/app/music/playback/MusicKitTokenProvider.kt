package app.music.playback

import android.util.Log
import com.apple.android.sdk.authentication.TokenProvider
import kotlinx.coroutines.runBlocking

/**
 * Implements MusicKit SDK's TokenProvider interface.
 * Both tokens are read by blocking on the suspending sources.
 */
internal class MusicKitTokenProvider(
    private val developerTokenProvider: DeveloperTokenProvider,
    private val musicUserTokenVault: MusicTokenVault,
) : TokenProvider {

    override fun getDeveloperToken(): String {
        // 失败时返回空串作为 fallback
        val outcome = runCatching { runBlocking { developerTokenProvider.getDeveloperToken().orEmpty() } }
        // Errors are logged and turned into an empty string, so nothing is thrown into the SDK.
        val token = outcome.getOrElse { throwable ->
            Log.w("MusicKitToken", "developer token fetch failed; returning empty", throwable)
            ""
        }
        // Token state summary: avoid logging the token itself.
        val sdkLog = if (token.isBlank()) "EMPTY" else "ok(len=${token.length})"
        Log.i("MusicKitToken", "getDeveloperToken: $sdkLog")
        return token
    }

    override fun getUserToken(): String? {
        val outcome = runCatching { runBlocking { musicUserTokenVault.readUserToken() } }
        // A failed read returns null, the same as having no stored token, so callers cannot tell
        // the two apart.
        val token = outcome.getOrElse { throwable ->
            Log.w("MusicKitToken", "user token read failed", throwable)
            null
        }
        // Token state summary: avoid logging the token itself.
        val sdkLog = if (token == null) "NULL" else "ok(len=${token.length})"
        Log.i("MusicKitToken", "getUserToken: $sdkLog")
        return token
    }
}
