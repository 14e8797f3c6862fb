/*
 * Adapts values before they reach the upstream collector; kind 0 forwards only Booleans that are
 * true and drops false, while any other kind casts to a list of SearchHistoryRecord and forwards
 * just their query values.
 */
package app.core

import com.ixrolin.xiang.data.dto.SearchHistoryRecord
import kotlinx.coroutines.flow.FlowCollector

class SearchHistoryEmitter(
    val upstream: FlowCollector<Any?>,
    val kind: Int,
) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                if (value as Boolean) upstream.emit(value)
            }
            else -> upstream.emit(
                (value as List<SearchHistoryRecord>).map { it.query },
            )
        }
    }
}
