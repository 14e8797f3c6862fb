package app.auth2

/** Actions queued before sign-in; SignInManager drops them on sign-in and sign-out (locking this object). */
class PendingActionStore {
    val pending: MutableList<Any> = mutableListOf()
}
