package app.repository

import app.auth2.SignInManager
import app.auth2.TokenManager

class AuthTokenSource(authManager: SignInManager, tokenRepository: TokenManager) {
    /**
     * Holds the token manager's isLoggedIn flow, captured once at construction.
     */
    val tokenFlow = tokenRepository.isLoggedIn
}
