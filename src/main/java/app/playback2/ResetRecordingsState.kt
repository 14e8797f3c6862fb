package app.playback2

/** The share flow's starting state, before a preview is requested; reset returns to it. */
data class ResetRecordingsState(val context: InitialContext?) : PlaybackListener
