package coroutines

/** SubscriptionStatusChecker.checkSubscription's answer (written from its three returns). */
sealed interface PlaybackEvent

/** Signed out. */
data object NotAuthenticated : PlaybackEvent

/** Signed in without a supporter, patron or trial tier (or the status request failed). */
data object IndexedAction : PlaybackEvent

/** Signed in with a supporter, patron or trial tier. */
data object PlaybackPlayer : PlaybackEvent
