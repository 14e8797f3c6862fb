/*
 * Successful TokenResult holding only the access token string.
 */
package app.auth2

data class TokenSuccess(val accessToken: String) : TokenResult {
    override fun toString(): String = "Success(accessToken=$accessToken)"
}
