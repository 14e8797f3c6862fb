package app.timeline

/**
 * Who may see an activity or comment; [apiValue] is the value the backend takes.
 */
enum class Visibility(val apiValue: String) {
    Public("public"),
    Mutual("mutual"),
    Private("private"),
}
