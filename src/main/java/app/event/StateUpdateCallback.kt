/*
 * A one-argument callback: mode 0 writes its String argument into a MutableState, and any other
 * mode ignores the argument and resumes a Continuation with Unit.
 */
package app.event

public class StateUpdateCallback(public val target: Any?, public val mode: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (this.mode) {
            0 -> {
                val next = p1 as String
                (target as androidx.compose.runtime.MutableState<String>).value = next
            }
            else -> {
                (target as kotlin.coroutines.Continuation<Unit>).resumeWith(Result.success(Unit))
            }
        }
    }
}
