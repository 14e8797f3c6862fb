package app.social

/**
 * Where a handle being typed stands, as shown by handleSetupStatus. Written from its uses in
 * HandleSetupUi (the types were missing).
 */
interface HandleStatus // not sealed: ErrorResult (Java) implements it too

/** Nothing typed yet. */
data object HandleIdle : HandleStatus

/** A lookup for the typed handle is running. */
data object HandleChecking : HandleStatus

/** The server said the handle is free. */
data object HandleAvailable : HandleStatus

/** The handle breaks the local format rule; no lookup was made. */
data object HandleInvalidFormat : HandleStatus

// The server refusing the handle is Unavailable (Unavailable.kt); reason "taken" gets its own message.

// The check or the submit failing is ErrorResult (ErrorResult.java); the order of its
// LocationSubmitError kind picks the message.
