package app.music.playback

import app.api.AnalyticsApi
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Fetches and caches the developer token from the backend. The cached token
 * is reused until it is within 60 seconds of its `expiresAt` value.
 *
 * Mutex-guarded refresh — concurrent callers serialize through the mutex.
 */
class DeveloperTokenProvider(private val analyticsApi: AnalyticsApi) {

    private var cachedToken: String? = null
    private var tokenExpiry: java.time.Instant? = null
    private val mutex = Mutex()

    suspend fun getDeveloperToken(): String? = mutex.withLock {
        val now = java.time.Instant.now()
        val cached = cachedToken
        val expiry = tokenExpiry
        // The 60 s margin forces a refetch early. With expiresAt at 12:00:00, the cached token is
        // reused only before 11:59:00.
        if (cached != null && expiry != null && now.isBefore(expiry.minusSeconds(60))) {
            return@withLock cached
        }
        // The fetch runs under the lock, so concurrent callers wait and then reuse its result. If
        // it throws, the lock is released and the exception reaches the caller.
        val response = analyticsApi.fetchDeveloperToken()
        cachedToken = response.token
        // Backend `expiresAt` is ISO 8601; parsing through OffsetDateTime
        // also accepts offsets other than `Z`.
        tokenExpiry = java.time.OffsetDateTime.parse(response.expiresAt).toInstant()
        response.token
    }
}
