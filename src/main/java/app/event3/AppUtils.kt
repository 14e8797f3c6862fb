package app.event3

/**
 * Base of the share targets (app.share.ShareEvent, ShareWork), which pass 17 to it. The compiled
 * class also holds static composables (RecordingList, EventProgramNotes, ...) that are not here yet.
 */
abstract class AppUtils(val kind: Int)
