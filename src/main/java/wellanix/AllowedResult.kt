/*
 * Preflight result carrying the usage snapshot when another library addition may proceed.
 */
package wellanix

import com.ixrolin.xiang.data.dto.LibraryAdditionUsageResponse

internal data class AllowedResult(
    val usage: LibraryAdditionUsageResponse,
) : ShareLinkEvent() {
    override fun toString(): String = "Allowed(usage=$usage)"
}
