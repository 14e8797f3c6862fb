/*
 * Turns a flow into a single callback: each emitted value is routed by caseIndex. Cases 0, 2 and 3
 * invoke the held action on every emission, case 1 only for AuthEvent.Triggered, and any other
 * index only when the value is a ReadyState.
 */
package allrecordings

import actions.ActionHolder
import auth.AuthEvent
import kotlinx.coroutines.flow.FlowCollector
import app.events3.ReadyState

// Several flow collectors share this class; caseIndex picks which one runs.
class CallbackFlowCollector(
    val caseIndex: Int,
    val callback: ActionHolder,
) : FlowCollector<Any?> {

    /**
     * Takes the same two values in swapped order and only forwards them to the primary
     * constructor.
     */
    constructor(callback: ActionHolder, caseIndex: Int) : this(caseIndex, callback)

    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            0 -> {
                callback.action.invoke()
            }
            1 -> {
                // A value that is not an AuthEvent fails this cast and ends the collection with
                // ClassCastException.
                when (value as AuthEvent) {
                    AuthEvent.Triggered -> callback.action.invoke()
                }
            }
            2 -> {
                callback.action.invoke()
            }
            3 -> {
                callback.action.invoke()
            }
            else -> {
                if (value is ReadyState) {
                    callback.action.invoke()
                }
            }
        }
    }
}
