package app.error

/** The icon an error banner shows beside its text. */
enum class ErrorIcon { None, CheckCircle, Heart }
