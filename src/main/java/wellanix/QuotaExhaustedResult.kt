/*
 * Event-flow outcome when the usage check found used at or above limit.
 */
package wellanix

import com.ixrolin.xiang.data.dto.LibraryAdditionUsageResponse

internal data class QuotaExhaustedResult(
    val usage: LibraryAdditionUsageResponse,
) : AddOutcome() {
    override fun toString(): String = "QuotaExhausted(usage=$usage)"
}
