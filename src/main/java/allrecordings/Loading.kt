package allrecordings

/** Shown from each refresh until the recordings or an error arrive. */
data object Loading : RecordingUiDefaults()
