package app.auth2

/** Result of [TokenManager.refreshAccessToken]. */
sealed interface TokenResult

/** The refresh token is missing or the backend rejected it (400/401): the session has expired. */
data object TokenInvalid : TokenResult

/** The refresh failed for another reason (network, server); the stored session is kept. */
data object TokenRefreshFailed : TokenResult

/** TokenAuthenticator's name for [TokenInvalid]. */
typealias TokenExpired = TokenInvalid

/** TokenAuthenticator's name for [TokenRefreshFailed]. */
typealias TokenPending = TokenRefreshFailed
