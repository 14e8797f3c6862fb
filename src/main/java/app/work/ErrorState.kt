/*
 * The state of a failed load, holding its message. Equality and hash rest on the message alone, so
 * two errors with the same text compare equal.
 */
package app.work

class ErrorState(val message: String) : TopBarAction() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorState) return false

        if (message != other.message) return false

        return true
    }

    override fun hashCode(): Int {
        return message.hashCode()
    }

    override fun toString(): String {
        return "Error(message=$message)"
    }
}
