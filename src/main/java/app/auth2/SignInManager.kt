/*
 * Signs a user in with Apple or WeChat, then rebuilds the signed-in local state; signOut tears
 * that state down again. Each start method makes a random state token and opens the provider's
 * sign-in UI: a browser tab for Apple, the WeChat app for WeChat. It then suspends on
 * AuthCallbackBus for one callback and checks that callback's error, state and code. It passes the
 * result to signInWithApple or signInWithWeChat. Those exchange it through AuthApi, store the
 * tokens and user prefs, clear pending actions, then sync the profile, refresh entitlements and
 * register the push token, in that order.
 */
package app.auth2

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.net.toUri
import app.api.AuthApi
import auth.AuthCallbackBus
import membership.EntitlementManager
import app.music.playback.PlayerControllerHolder
import app.music.playback.UserTokenVault
import app.profile.ProfileUpdater
import jpush.ChinaJPushManager
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.data.dto.AppleSignInRequest
import com.ixrolin.xiang.data.dto.AuthResponse
import com.ixrolin.xiang.data.dto.WeChatSignInRequest
import com.tencent.mm.opensdk.modelmsg.SendAuth
import io.sentry.Breadcrumb
import io.sentry.Hint
import io.sentry.Sentry
import io.sentry.SentryLevel
import io.sentry.android.core.SentryLogcatAdapter
import java.security.SecureRandom
import java.util.Base64
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SignInManager(
    val authApi: AuthApi,
    val tokenRepository: TokenManager,
    val authCallbackBus: AuthCallbackBus,
    val wechatApiProvider: WeChatApiProvider,
    val musicUserTokenVault: UserTokenVault,
    val mediaPlayerControllerHolder: PlayerControllerHolder,
    val onboardingPreferencesSync: ProfileUpdater,
    val entitlementManager: EntitlementManager,
    val pushManager: ChinaJPushManager,
    val lastUserStore: LastUserStore,
    val pendingActionStore: PendingActionStore
) {

    /**
     * Any exception from the exchange becomes a Failure with code APPLE_EXCHANGE_FAILED and the
     * exception's message, or an empty string if it has none. Exceptions from the steps after the
     * exchange are not caught here, so they reach the caller instead of becoming an AuthOutcome.
     */
    suspend fun signInWithApple(request: AppleSignInRequest): AuthOutcome {
        val response = try {
            authApi.appleSignIn(request, "none")
        } catch (e: Throwable) {
            return AuthOutcome.Failure("APPLE_EXCHANGE_FAILED", e.message.orEmpty())
        }
        // Tokens are stored before any of the follow-up calls below, so those calls run after the
        // new session is recorded.
        tokenRepository.submitCallback(response.accessToken, response.refreshToken, response.expiresIn)
        saveUserPrefs(response, "apple")
        // Holds the same lock that signOut takes, so clearing the queue during sign-in and during
        // sign-out never overlap.
        synchronized(pendingActionStore) {
            // Drop whatever was queued before sign-in.
            pendingActionStore.pending.toList()
            pendingActionStore.pending.clear()
        }
        // Sync the onboarding preferences the user picked before signing in.
        onboardingPreferencesSync.updateProfile()
        // Refresh the entitlement snapshot for the just-signed-in user
        // and (re)bind their device token to the new profile.
        entitlementManager.refresh()
        pushManager.registerDeviceToken()
        return AuthOutcome.Success(response)
    }

    /**
     * Mirrors signInWithApple step for step, except for the request built and the failure code
     * WECHAT_EXCHANGE_FAILED.
     */
    suspend fun signInWithWeChat(code: String): AuthOutcome {
        val response = try {
            authApi.wechatSignIn(WeChatSignInRequest(code = code), "none")
        } catch (e: Throwable) {
            return AuthOutcome.Failure("WECHAT_EXCHANGE_FAILED", e.message.orEmpty())
        }
        tokenRepository.submitCallback(response.accessToken, response.refreshToken, response.expiresIn)
        saveUserPrefs(response, "wechat")
        synchronized(pendingActionStore) {
            // Drop whatever was queued before sign-in.
            pendingActionStore.pending.toList()
            pendingActionStore.pending.clear()
        }
        onboardingPreferencesSync.updateProfile()
        entitlementManager.refresh()
        pushManager.registerDeviceToken()
        return AuthOutcome.Success(response)
    }

    /**
     * Picks the stored subject from the provider string. For example, "apple" stores
     * user.appleUserId and "wechat" stores user.wechatOpenid. Any other string stores a null
     * subject. avatar_url is always written with a null value.
     */
    fun saveUserPrefs(response: AuthResponse, provider: String) {
        val user = response.user
        val displayName = user.displayName
        val avatarUrl: String? = null
        val subject = when (provider) {
            "apple" -> user.appleUserId
            "wechat" -> user.wechatOpenid
            else -> null
        }
        lastUserStore.preferences().edit()
            .putString("display_name", displayName)
            .putString("avatar_url", avatarUrl)
            .putString("provider", provider)
            .putString("provider_subject", subject)
            .apply()
    }

    /**
     * Token storage and the music token vault are cleared on Dispatchers.IO. The prefs clear, the
     * pending-queue clear and the player invalidation run on the caller's context. The player is
     * invalidated last.
     */
    suspend fun signOut() {
        withContext(Dispatchers.IO) {
            tokenRepository.clear()
        }
        lastUserStore.preferences().edit().clear().apply()
        synchronized(pendingActionStore) { pendingActionStore.pending.clear() }
        withContext(Dispatchers.IO) {
            musicUserTokenVault.clear()
        }
        mediaPlayerControllerHolder.invalidate()
    }

    /**
     * Run the Apple Sign-In flow in a Custom Tab, falling back to a plain
     * browser intent, and wait for the callback URI.
     *
     * Returns:
     *  - the result of [signInWithApple] once the callback carries an id token and code;
     *  - [AuthOutcome.Cancelled] when the user dismissed the sheet;
     *  - [AuthOutcome.Failure] for any other error the callback exposes.
     */
    suspend fun startAppleSignIn(context: Context): AuthOutcome {
        // state and nonce come from two separate calls. Only state is checked against the callback
        // below. nonce is sent in the authorize request and is not read again in this method.
        val state = Companion.generateRandomToken()
        val nonce = Companion.generateRandomToken()
        // The callback parsed below is read as a URI with query parameters error, state, id_token,
        // code, full_name and email.
        val url = "https://appleid.apple.com/auth/authorize"
            .toUri()
            .buildUpon()
            .appendQueryParameter("client_id", "APPLE_SERVICES_ID")
            .appendQueryParameter("redirect_uri", "https://auth.example/api/v1/auth/apple/callback")
            .appendQueryParameter("response_type", "code id_token")
            .appendQueryParameter("response_mode", "form_post")
            .appendQueryParameter("scope", "name email")
            .appendQueryParameter("state", state)
            .appendQueryParameter("nonce", nonce)
            .build()

        // A string that cannot be parsed back into a Uri ends the flow with APPLE_BAD_URL before
        // any browser lookup happens.
        val authorizeUri = runCatching { url.toString().toUri() }.getOrNull()
            ?: return AuthOutcome.Failure("APPLE_BAD_URL", context.getString(R.string.auth_apple_url_parse_failed))

        // A failing lookup is treated as "no browser available".
        val resolvers = runCatching {
            // The lookup asks for handlers of a generic https URL, not of the authorize URI
            // itself. The resulting count feeds the breadcrumb, the NO_BROWSER check and the
            // Sentry extra.
            context.packageManager.queryIntentActivities(
                Intent(Intent.ACTION_VIEW, "https://apple.com".toUri()),
                0
            )
        }.getOrDefault(emptyList())

        Sentry.addBreadcrumb(
            Breadcrumb().apply {
                category = "auth"
                type = "user"
                level = SentryLevel.INFO
                message = "apple.launch"
                setData("resolvers", resolvers.size)
            }
        )
        if (resolvers.isEmpty()) {
            return AuthOutcome.Failure(
                "NO_BROWSER",
                context.getString(R.string.auth_no_browser_installed)
            )
        }

        // Launches the Custom Tab first. The plain ACTION_VIEW intent below runs only if this
        // launch throws.
        val launched = runCatching {
            val tabIntent = CustomTabsIntent.Builder()
                .setShowTitle(true)
                .build()
            tabIntent.intent.data = authorizeUri
            context.startActivity(tabIntent.intent, tabIntent.startAnimationBundle)
        }
        if (launched.isFailure) {
            val tabError = launched.exceptionOrNull()
            // Fallback to plain ACTION_VIEW in a new task.
            val viewLaunch = runCatching {
                context.startActivity(
                    Intent(Intent.ACTION_VIEW, authorizeUri)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
            if (viewLaunch.isFailure) {
                // Sentry gets the fallback's exception first, then the tab's, then a synthetic
                // one. The returned message uses the tab's message instead. For example, if the
                // tab launch throws A and the fallback throws B, Sentry records B but the Failure
                // carries A's message.
                val error = viewLaunch.exceptionOrNull() ?: tabError ?: RuntimeException("apple_launch_failed")
                Sentry.captureException(error, Hint()) { scope ->
                    scope.setExtra("resolvers", resolvers.size.toString())
                }
                return AuthOutcome.Failure(
                    "APPLE_LAUNCH_FAILED",
                    tabError?.message ?: "Can't open sign-in page"
                )
            }
        }

        // Suspends until the bus delivers an Apple callback. This method sets no timeout, so it
        // waits for as long as the user stays away.
        val callback = authCallbackBus.appleCallbacks.receive()
        // The error parameter is checked before state, so a cancel callback returns Cancelled even
        // when it has no state. Any other error value becomes APPLE_AUTHORIZE_FAILED with that
        // value as the message.
        callback.getQueryParameter("error")?.let { err ->
            return if (err == "user_cancelled_authorize") {
                AuthOutcome.Cancelled("user_cancelled")
            } else {
                AuthOutcome.Failure("APPLE_AUTHORIZE_FAILED", err)
            }
        }
        val callbackState = callback.getQueryParameter("state")
        // A missing state parameter is null, so it also fails this comparison against the non-null
        // generated token.
        if (callbackState != state) {
            return AuthOutcome.Failure("APPLE_STATE_MISMATCH", "CSRF check failed")
        }
        val idToken = callback.getQueryParameter("id_token")
            ?: return AuthOutcome.Failure("APPLE_NO_ID_TOKEN", "id_token missing from callback")
        val authorizationCode = callback.getQueryParameter("code")
            ?: return AuthOutcome.Failure("APPLE_NO_CODE", "authorization_code missing from callback")
        // full_name and email are optional and are passed as null when the callback does not
        // contain them.
        return signInWithApple(
            AppleSignInRequest(
                identity_token = idToken,
                authorization_code = authorizationCode,
                full_name = callback.getQueryParameter("full_name"),
                email = callback.getQueryParameter("email")
            )
        )
    }

    suspend fun startWeChatSignIn(context: Context): AuthOutcome {
        // Checked through the provider interface first. The cast below then requires the provider
        // to be a WeChatAuthManager, or it throws ClassCastException.
        if (!wechatApiProvider.isWeChatInstalled()) {
            return AuthOutcome.Failure(
                "WECHAT_NOT_INSTALLED",
                context.getString(R.string.auth_wechat_not_installed_prompt)
            )
        }
        val state = Companion.generateRandomToken()
        val provider = wechatApiProvider as WeChatAuthManager
        // Ask the WeChat app for an auth code; the answer arrives on the callback bus.
        var result = ShareResult.NotAvailable
        val api = provider.api
        if (api != null) {
            val installed = runCatching { api.isWXAppInstalled }
            val installError = installed.exceptionOrNull()
            if (installError == null) {
                if (!installed.getOrThrow()) {
                    SentryLogcatAdapter.w("XiangWeChat", "sendAuthReq: WeChat not installed")
                    result = ShareResult.NotInstalled
                } else {
                    val req = SendAuth.Req()
                    req.scope = "snsapi_userinfo"
                    req.state = state
                    val sent = runCatching { api.sendReq(req) }
                    val sendError = sent.exceptionOrNull()
                    if (sendError == null) {
                        val ok = sent.getOrThrow()
                        Log.i("XiangWeChat", "sendAuthReq: api.sendReq returned $ok (state=$state)")
                        if (ok) {
                            result = ShareResult.Sent
                        }
                    } else {
                        SentryLogcatAdapter.w("XiangWeChat", "sendAuthReq: sdk.sendReq threw: " + sendError.message)
                        WeChatAuthManager.reportError("wechat_send", sendError)
                    }
                }
            } else {
                SentryLogcatAdapter.w("XiangWeChat", "sendAuthReq: isWXAppInstalled threw: " + installError.message)
                WeChatAuthManager.reportError("wechat_isInstalled", installError)
                // Records the failed install check on the shared provider instance, where other
                // code holding the same provider can see it.
                provider.wxCheckFailed = true
            }
        }
        when (result) {
            ShareResult.Sent -> Unit
            ShareResult.NotInstalled -> return AuthOutcome.Failure(
                "WECHAT_NOT_INSTALLED",
                context.getString(R.string.auth_wechat_not_installed_prompt)
            )

            ShareResult.NotAvailable -> return AuthOutcome.Failure(
                "WECHAT_UNAVAILABLE",
                context.getString(R.string.auth_wechat_unavailable)
            )
        }

        // Suspends until the bus delivers a WeChat callback, with no timeout in this method.
        val callback = authCallbackBus.wechatCallbacks.receive()
        // CSRF: a returned state must match the one we sent, and a code is
        // only accepted together with that state.
        val callbackState = callback.state
        // A null state passes this check, but the errCode 0 branch requires an exact match. So a
        // success callback without a state is rejected, while a cancel or error callback without a
        // state is still mapped below.
        if (callbackState != null && callbackState != state) {
            return AuthOutcome.Failure("WECHAT_STATE_MISMATCH", "CSRF check failed")
        }
        when (callback.errCode) {
            0 -> {
                if (callbackState != state) {
                    return AuthOutcome.Failure("WECHAT_STATE_MISMATCH", "CSRF check failed")
                }
                val code = callback.code
                    ?: return AuthOutcome.Failure("WECHAT_NO_CODE", "code missing from callback")
                return signInWithWeChat(code)
            }

            -4 -> return AuthOutcome.Cancelled("auth_denied")
            -2 -> return AuthOutcome.Cancelled("user_cancelled")
            else -> return AuthOutcome.Failure(
                "WECHAT_ERR_${callback.errCode}",
                callback.errStr ?: "WeChat authorization failed"
            )
        }
    }

    companion object {
        /**
         * 32 random bytes encode to 43 URL-safe Base64 characters without padding, so the token
         * can go into a query parameter or a WeChat request as it is. Each call creates its own
         * SecureRandom.
         */
        fun generateRandomToken(): String {
            val bytes = ByteArray(32)
            SecureRandom().nextBytes(bytes)
            return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)
        }
    }
}
