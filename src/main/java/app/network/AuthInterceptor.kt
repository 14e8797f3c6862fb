/*
 * Adds a Bearer token from the token manager to any request lacking an Authorization header;
 * others pass through unchanged.
 */
package app.network

import app.auth2.TokenManager
import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor(private val tokenRepository: TokenManager) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        // Don't add auth header if already present
        if (original.header("Authorization") != null) {
            return chain.proceed(original)
        }

        val token = tokenRepository.accessToken
        // A null or blank token sends the request unauthenticated instead of as an empty Bearer
        // value.
        val request = if (token.isNullOrBlank()) {
            original
        } else {
            original.newBuilder()
                .header("Authorization", "Bearer $token")
                .build()
        }

        return chain.proceed(request)
    }
}
