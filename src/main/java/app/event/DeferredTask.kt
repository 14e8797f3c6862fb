/*
 * Wraps a deferred action as a zero-argument function, with the meaning of its fields depending on
 * kind. Kinds 0 to 3 store a scope, a list state and an index, and invoke launches a
 * SeenFlagContinuation built from them in that scope, returning Unit. The string-and-descriptor
 * constructor fixes kind to 4, and invoke returns an array of built descriptors.
 */
package app.event

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor

/**
 * Kinds 0..3 launch a coroutine with the list state and index in the given scope;
 * kind 4 builds one object descriptor per element of an enum descriptor.
 */
internal class DeferredTask : () -> Any? {
    /**
     * Any kind outside 0..3 takes the descriptor branch in invoke.
     */
    private val kind: Int
    private val number: Int
    private val first: Any?
    private val second: Any?

    constructor(
        number: Int,
        first: String,
        second: SerialDescriptor,
    ) {
        kind = 4
        this.number = number
        this.first = first
        this.second = second
    }

    constructor(scope: CoroutineScope, listState: LazyListState, index: Int, kind: Int) {
        this.kind = kind
        first = scope
        second = listState
        number = index
    }

    @OptIn(InternalSerializationApi::class)
    override fun invoke(): Any? {
        return when (kind) {
            0, 1, 2, 3 -> {
                (first as CoroutineScope).launch(
                    block = SeenFlagContinuation(second as LazyListState, number, null, kind)
                )
                Unit
            }

            else -> {
                val serialName = first as String
                val enumDescriptor = second as SerialDescriptor
                // number is the element count, so indices 0 until number must exist in
                // enumDescriptor. Each built name is the serial name, a dot and that element's
                // name.
                val descriptors = arrayOfNulls<SerialDescriptor>(number)
                for (i in 0 until number) {
                    descriptors[i] =
                        buildSerialDescriptor(
                            serialName + "." + enumDescriptor.getElementName(i),
                            StructureKind.OBJECT
                        )
                }
                descriptors
            }
        }
    }
}
