/*
 * Answers OkHttp authentication challenges by refreshing the access token and retrying once. On a
 * successful refresh, it re-sends the request with the new Bearer token and an Authorization-Retry
 * marker. An expired result clears stored tokens and signals the session-expired bus, and every
 * other case gives up by returning null.
 */
package app.network

import app.auth2.SessionExpiredBus
import app.auth2.TokenExpired
import app.auth2.TokenManager
import app.auth2.TokenPending
import app.auth2.TokenSuccess
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class TokenAuthenticator(
    private val tokenRepository: TokenManager,
    private val sessionExpiredBus: SessionExpiredBus
) : Authenticator {

    override fun authenticate(route: Route?, response: Response): Request? {
        // A request is retried with a refreshed token only once
        if (response.request.header("Authorization-Retry") != null) {
            return null
        }

        val url = response.request.url
        // Requests to paths under /api/v1/auth get no refresh attempt.
        if (url.encodedPath.startsWith("/api/v1/auth")) {
            return null
        }

        // Only requests sent with a token, made while a token is still stored, are refreshed.
        if (response.request.header("Authorization") == null) {
            return null
        }
        if (tokenRepository.accessToken == null) {
            return null
        }

        // The rejected token is passed without its Bearer prefix.
        val refreshed = runBlocking { tokenRepository.refreshAccessToken(response.request.header("Authorization")?.removePrefix("Bearer ")) }

        return when (refreshed) {
            is TokenSuccess -> {
                response.request.newBuilder()
                    .header("Authorization", "Bearer ${refreshed.accessToken}")
                    .header("Authorization-Retry", "1")
                    .build()
            }
            is TokenExpired -> {
                runBlocking {
                    tokenRepository.clear()
                }
                sessionExpiredBus.events.tryEmit(Unit)
                null
            }
            is TokenPending -> null
        }
    }
}
