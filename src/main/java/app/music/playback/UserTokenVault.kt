package app.music.playback

import android.content.Context
import android.content.SharedPreferences
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Holds the Apple Music user token (written by the connect-account flow under
 * "music_user_token") and the user's storefront, in private preferences.
 * [hasToken] and [tokenFlow] follow what is stored.
 */
@Singleton
class UserTokenVault @Inject constructor(@ApplicationContext context: Context) {

    val prefs: SharedPreferences = context.getSharedPreferences("music_user_token_vault", Context.MODE_PRIVATE)

    val tokenFlow = MutableStateFlow(prefs.getString(KEY_TOKEN, null))

    val hasToken = MutableStateFlow(!tokenFlow.value.isNullOrBlank())

    private val listener = SharedPreferences.OnSharedPreferenceChangeListener { p, key ->
        if (key == KEY_TOKEN) {
            val token = p.getString(KEY_TOKEN, null)
            tokenFlow.value = token
            hasToken.value = !token.isNullOrBlank()
        }
    }

    init {
        prefs.registerOnSharedPreferenceChangeListener(listener)
    }

    suspend fun readUserToken(): String? = withContext(Dispatchers.IO) { prefs.getString(KEY_TOKEN, null) }

    suspend fun get(): String? = readUserToken()

    suspend fun getToken(): String? = readUserToken()

    suspend fun readToken(): String? = readUserToken()

    suspend fun fetchToken(): String? = readUserToken()

    /** The signed-in user is known by the token; no token means not connected. */
    suspend fun getUserId(): String? = readUserToken()?.takeIf { it.isNotBlank() }

    suspend fun getStorefront(): String? = withContext(Dispatchers.IO) { prefs.getString(KEY_STOREFRONT, null) }

    /** Stores the user token the connect-account flow received; [tokenFlow] and [hasToken] follow. */
    fun save(token: String) {
        prefs.edit().putString(KEY_TOKEN, token).apply()
        tokenFlow.value = token
        hasToken.value = token.isNotBlank()
    }

    fun clear() {
        prefs.edit().remove(KEY_TOKEN).apply()
        tokenFlow.value = null
        hasToken.value = false
    }

    private companion object {
        const val KEY_TOKEN = "music_user_token"
        const val KEY_STOREFRONT = "music_storefront"
    }
}

/** The same vault under the name the player side uses. */
typealias MusicTokenVault = UserTokenVault
