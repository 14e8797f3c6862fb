package app.api

import com.ixrolin.xiang.data.dto.AppleSignInRequest
import com.ixrolin.xiang.data.dto.AuthResponse
import com.ixrolin.xiang.data.dto.RefreshTokenRequest
import com.ixrolin.xiang.data.dto.TokenDto
import com.ixrolin.xiang.data.dto.WeChatSignInRequest
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Retrofit interface for sign-in and token refresh. Callers pass an explicit Authorization value
 * so AuthInterceptor does not attach a (possibly expired) bearer token; TokenAuthenticator never
 * retries `/api/v1/auth` paths.
 */
interface AuthApi {

    @POST("/api/v1/auth/apple")
    suspend fun appleSignIn(
        @Body body: AppleSignInRequest,
        @Header("Authorization") authorization: String,
    ): AuthResponse

    @POST("/api/v1/auth/wechat")
    suspend fun wechatSignIn(
        @Body body: WeChatSignInRequest,
        @Header("Authorization") authorization: String,
    ): AuthResponse

    @POST("/api/v1/auth/refresh")
    suspend fun refreshToken(
        @Body body: RefreshTokenRequest,
        @Header("Authorization") authorization: String,
    ): TokenDto
}
