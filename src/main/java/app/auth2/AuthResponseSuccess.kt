/*
 * Success variant of AuthOutcome wrapping the server's AuthResponse.
 */
package app.auth2

import com.ixrolin.xiang.data.dto.AuthResponse

data class AuthResponseSuccess(val response: AuthResponse) : AuthOutcome() {
    override fun toString(): String = "Success(response=$response)"
}
