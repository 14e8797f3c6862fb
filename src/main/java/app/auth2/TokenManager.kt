/*
 * Stores the access and refresh tokens in private preferences, keeps the access token in memory
 * and publishes login state through isLoggedIn. refreshAccessToken and clear share one mutex. A
 * refresh trades the stored refresh token with AuthApi for a new pair, which submitCallback then
 * persists.
 */
package app.auth2

import android.content.Context
import androidx.core.content.edit
import app.api.AuthApi
import com.ixrolin.xiang.data.dto.RefreshTokenRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class TokenManager(
    context: Context,
    private val authApi: dagger.Lazy<AuthApi>,
) {
    private val prefs by lazy {
        context.getSharedPreferences("auth_prefs", Context.MODE_PRIVATE)
    }
    private val mutex = Mutex()

    /**
     * Read during construction, which forces the lazy prefs at that point; it is written from the
     * IO dispatcher, hence volatile.
     */
    @Volatile
    var accessToken: String? = prefs.getString(KEY_ACCESS_TOKEN, null)

    private val loggedInState = MutableStateFlow(accessToken != null)

    val isLoggedIn: StateFlow<Boolean> = loggedInState

    suspend fun refreshAccessToken(failedToken: String? = null): TokenResult {
        // Callers run one at a time: a caller whose failed token another caller has already
        // replaced takes that new token rather than refreshing again.
        return mutex.withLock {
            // With failedToken A and stored token B, B is returned without a network call; a null
            // failedToken always goes on to refresh.
            accessToken?.takeIf { failedToken != null && it != failedToken }?.let { return@withLock TokenSuccess(it) }
            val currentRefreshToken = withContext(Dispatchers.IO) {
                prefs.getString("refresh_token", null)
            }
            if (currentRefreshToken == null) {
                return@withLock TokenInvalid
            }

            val response = try {
                authApi.get().refreshToken(RefreshTokenRequest(currentRefreshToken), "none")
            } catch (error: Throwable) {
                // Cancellation is rethrown so that it is not turned into TokenRefreshFailed.
                if (error is kotlinx.coroutines.CancellationException) throw error
                val httpError = error as? retrofit2.HttpException
                // Only a 400 or 401 gives TokenInvalid; any other error, HTTP or not, gives
                // TokenRefreshFailed and leaves the stored tokens untouched.
                return@withLock when {
                    httpError?.code() == 400 ||
                            httpError?.code() == 401 -> TokenInvalid
                    else -> TokenRefreshFailed
                }
            }
            // submitCallback takes no lock, so calling it while this non-reentrant mutex is held
            // does not deadlock.
            submitCallback(
                accessToken = response.accessToken,
                refreshToken = response.refreshToken,
                expiresInSeconds = response.expiresIn
            )
            TokenSuccess(response.accessToken)
        }
    }

    suspend fun submitCallback(
        accessToken: String,
        refreshToken: String,
        expiresInSeconds: Int,
    ) {
        withContext(Dispatchers.IO) {
            // The 1000L keeps the multiplication in Long; an expiry of 3600 seconds gives now plus
            // 3,600,000 ms.
            val expiresAt = System.currentTimeMillis() + expiresInSeconds * 1000L
            // commit = true writes synchronously, so the preferences hold the new pair before the
            // in-memory token and login state change.
            prefs.edit(commit = true) {
                putString(KEY_ACCESS_TOKEN, accessToken)
                    .putString("refresh_token", refreshToken)
                    .putLong("expires_at", expiresAt)
            }

            this@TokenManager.accessToken = accessToken
            loggedInState.value = true
        }
    }

    /** Removes the stored tokens; isLoggedIn turns false. */
    suspend fun clear() = mutex.withLock {
        withContext(Dispatchers.IO) {
            // Removes every key in auth_prefs, including refresh_token and expires_at.
            prefs.edit(commit = true) { clear() }
            accessToken = null
            loggedInState.value = false
        }
    }

    private companion object {
        const val KEY_ACCESS_TOKEN = "access_token"
    }
}
