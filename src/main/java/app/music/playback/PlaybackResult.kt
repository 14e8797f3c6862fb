package app.music.playback

import com.apple.android.sdk.authentication.TokenError

/**
 * Outcome of connecting an Apple Music account (the MusicKit auth activity's result): connected,
 * cancelled by the user, refused for want of a subscription, or failed ([FailedResult]).
 */
sealed class PlaybackResult

/** The user token was saved; screens that read the library reload. */
data object PlaybackSuccess : PlaybackResult() {
    override fun toString(): String = "Success"
}

/** The user left the auth activity, or it returned nothing. */
data object PlaybackCancelled : PlaybackResult() {
    override fun toString(): String = "Cancelled"
}

/** The account has no (or an expired) Apple Music subscription. */
data class SubscriptionRequired(val error: TokenError) : PlaybackResult()
