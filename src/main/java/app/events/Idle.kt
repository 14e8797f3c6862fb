package app.events

/** Album detail before (or while) its album loads. */
internal object Idle : ScreenState() {
    override fun toString(): String = "Idle"
}
