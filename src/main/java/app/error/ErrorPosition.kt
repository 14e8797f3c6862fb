package app.error

/** Where on the screen an error banner is shown. */
enum class ErrorPosition {
    TopCenter,
    Center,
}
