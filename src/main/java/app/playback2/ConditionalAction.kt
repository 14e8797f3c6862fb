package app.playback2

import app.events3.EventSignal
import app.paywall.PaywallEvent
import app.work.WorkEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Runs [action] for each collected value; [kind] selects which value type is expected.
 * A value of another type ends collection with [NoWhenBranchMatchedException].
 */
class ConditionalAction(
    val kind: Int,
    val action: () -> Unit,
) : FlowCollector<Any?> {
    /**
     * Null is accepted by every kind's cast; only kind 0 then runs the action for it.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                value as Unit?
                action()
            }

            1 -> {
                // Any value other than the PaywallEvent object, null included, throws before the
                // action runs.
                if ((value as PaywallEvent?) != PaywallEvent) throw NoWhenBranchMatchedException()
                action()
            }

            2 -> {
                if ((value as EventSignal?) != EventSignal) throw NoWhenBranchMatchedException()
                action()
            }

            else -> {
                // Null passes the cast but fails the is-check, so it throws here.
                if ((value as WorkEvent?) !is WorkEvent) throw NoWhenBranchMatchedException()
                action()
            }
        }
    }
}
