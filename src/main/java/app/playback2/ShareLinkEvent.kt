package app.playback2

/** One-shot events of the like menu; the compiled code emits none of them yet. */
sealed interface ShareLinkEvent
