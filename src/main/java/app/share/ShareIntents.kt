package app.share

/** The system share sheet launcher injected into the share actions (the chooser intent is built at the call site). */
class ShareIntents
