package app.error

/** Where on the screen an error banner appears. */
enum class ErrorPosition { TopCenter, Center }
