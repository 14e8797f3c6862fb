/*
 * Preflight result when used meets or exceeds a non-negative limit, carrying that usage snapshot.
 */
package wellanix

import com.ixrolin.xiang.data.dto.LibraryAdditionUsageResponse

internal data class QuotaExhaustedStatus(
    val usage: LibraryAdditionUsageResponse,
) : ShareLinkEvent() {
    override fun toString(): String = "QuotaExhausted(usage=$usage)"
}
