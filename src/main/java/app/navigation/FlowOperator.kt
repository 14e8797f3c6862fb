/*
 * A single Flow that picks one of several operator behaviours from its variant number when
 * collected, reading the payload as that variant's action, predicate or transform. Most variants
 * wrap the downstream collector in a collector made for that variant and collect upstream into it.
 * Variant 7 first runs a start action through a SafeCollector. Variant 8 re-collects upstream
 * after failures. Variant 10 ends early through an AbortFlowException owned by its collector.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.navigation

import collectors.MatchingCollector
import events.EventCollector
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catchImpl
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlin.jvm.internal.s_2
import model.ValueMapper
import predicates.ItemPredicate

/**
 * The payload is cast only inside collect, so a payload that does not match its variant fails with
 * ClassCastException when the flow is collected, not when it is built.
 */
class FlowOperator(
    private val upstream: Flow<Any?>,
    private val payload: Any?,
    private val variant: Int,
) : Flow<Any?> {

    /**
     * Fixes variant 7, so the action runs again at the start of every collection.
     */
    constructor(action: suspend FlowCollector<Any?>.() -> Unit, upstream: Flow<Any?>) : this(upstream, action, 7)

    /**
     * Fixes variant 11, whose transform is handed to ForwardingCollector.
     */
    constructor(upstream: Flow<Any?>, transform: suspend (Any?) -> Any?) : this(upstream, transform, 11)

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (variant) {
            0 -> upstream.collect(ForwardingCollector(0, collector, payload))
            1 -> upstream.collect(ForwardingCollector(4, collector, payload))
            2 -> upstream.collect(EventCollector(collector, payload as ValueMapper))
            3 -> upstream.collect(ForwardingCollector(11, collector, payload))
            4 -> upstream.collect(ForwardingCollector(12, collector, payload))
            5 -> upstream.collect(ForwardingCollector(13, collector, payload))
            6 -> upstream.collect(ForwardingCollector(14, collector, payload))
            7 -> {
                // Runs the start action through a checked collector before forwarding upstream
                val action = payload as suspend FlowCollector<Any?>.() -> Unit
                // Upstream values go to the plain collector, so only the action's emissions pass
                // through this checked collector. The finally block releases it whether or not the
                // action throws.
                val safeCollector = SafeCollector(collector, currentCoroutineContext())
                try {
                    action(safeCollector)
                } finally {
                    safeCollector.releaseIntercepted()
                }
                upstream.collect(collector)
            }
            8 -> {
                // Re-collects upstream for as long as the predicate accepts the failure
                val predicate = payload as suspend FlowCollector<Any?>.(Throwable, Long) -> Boolean
                var attempt = 0L
                while (true) {
                    // catchImpl returns the upstream failure, or null when upstream completes, and
                    // null ends the loop.
                    val cause = upstream.catchImpl(collector) ?: break
                    if (!predicate(collector, cause, attempt)) {
                        throw cause
                    }
                    // The first failure is judged with attempt 0 and the second with 1.
                    attempt += 1L
                }
            }
            9 -> upstream.collect(MatchingCollector(s_2(), collector, payload as ItemPredicate))
            10 -> {
                // The abort is matched by identity with this instance, so aborts from nested
                // operators still propagate.
                val owner = ForwardingCollector(payload as ItemPredicate, false, collector, 16)
                try {
                    upstream.collect(owner)
                } catch (e: AbortFlowException) {
                    // Only the abort raised by this collector ends the flow quietly
                    if (e.owner !== owner) {
                        throw e
                    }
                }
            }
            11 -> upstream.collect(ForwardingCollector(collector, payload as suspend (Any?) -> Any?))
            else -> upstream.collect(ForwardingCollector(23, collector, payload))
        }
    }
}
