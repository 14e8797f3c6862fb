/*
 * Forwards an upstream flow to the downstream collector through a wrapper collector picked by the
 * variant fixed at construction. Each call to collect builds a new wrapper around the given
 * collector and collects upstream into it, so separate collections share no wrapper state. What
 * reaches downstream depends on how that wrapper handles the code it receives.
 */
package app.liveevent

import app.core.SearchHistoryEmitter
import app.navigation.ActionCollector
import kotlin.jvm.internal.u_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that forwards its upstream through one of several collectors,
 * chosen by [variant].
 */
class TransformingFlow(
    private val upstream: Flow<Any?>,
    private val variant: Int,
) : Flow<Any?> {

    /**
     * Exactly one branch runs per collection, and it suspends until upstream completes. The code
     * handed to the wrapper is not the variant itself: variant 3 passes 4, and variant 8 passes
     * 10.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (variant) {
            0 -> upstream.collect(TransformingCollector(collector, 0))
            1 -> upstream.collect(TransformingCollector(collector, 1))
            2 -> upstream.collect(TransformingCollector(collector, 2))
            3 -> upstream.collect(TransformingCollector(collector, 4))
            4 -> upstream.collect(TransformingCollector(collector, 5))
            5 -> upstream.collect(TransformingCollector(collector, 6))
            6 -> upstream.collect(TransformingCollector(collector, 7))
            7 -> upstream.collect(TransformingCollector(collector, 8))
            8 -> upstream.collect(TransformingCollector(collector, 10))
            9 -> upstream.collect(TransformingCollector(collector, 11))
            10 -> upstream.collect(TransformingCollector(collector, 12))
            11 -> upstream.collect(TransformingCollector(collector, 13))
            12 -> upstream.collect(TransformingCollector(collector, 14))
            13 -> upstream.collect(TransformingCollector(collector, 15))
            14 -> upstream.collect(TransformingCollector(collector, 16))
            15 -> upstream.collect(TransformingCollector(collector, 17))
            16 -> upstream.collect(TransformingCollector(collector, 19))
            17 -> upstream.collect(TransformingCollector(collector, 21))
            18 -> upstream.collect(TransformingCollector(collector, 22))
            19 -> upstream.collect(TransformingCollector(collector, 23))
            // Variant 20 is the only branch using this wrapper, built from the result of u_2(),
            // false, the downstream collector and code 15.
            20 -> upstream.collect(SearchHistoryEmitter(u_2(), false, collector, 15))
            21 -> upstream.collect(TransformingCollector(collector, 26))
            22 -> upstream.collect(TransformingCollector(collector, 27))
            23 -> upstream.collect(TransformingCollector(collector, 28))
            // Variant 24 passes code 1. Every value not listed, including negative ones, falls
            // through to the same collector type with code 0.
            24 -> upstream.collect(ActionCollector(collector, 1))
            else -> upstream.collect(ActionCollector(collector, 0))
        }
    }
}
