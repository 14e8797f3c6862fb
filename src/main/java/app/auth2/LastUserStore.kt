package app.auth2

import android.content.Context
import android.content.SharedPreferences

/**
 * The last signed-in user's provider and profile snapshot, written by SignInManager after a
 * sign-in and cleared on sign-out.
 */
class LastUserStore(private val context: Context) {
    fun preferences(): SharedPreferences =
        context.getSharedPreferences("last_user_prefs", Context.MODE_PRIVATE)

    /** Null until a sign-in has stored a provider. */
    fun load(): LastUserInfo? {
        val prefs = preferences()
        val provider = prefs.getString("provider", null) ?: return null
        return LastUserInfo(
            displayName = prefs.getString("display_name", null),
            avatarUrl = prefs.getString("avatar_url", null),
            provider = provider,
            providerSubject = prefs.getString("provider_subject", null),
        )
    }
}
