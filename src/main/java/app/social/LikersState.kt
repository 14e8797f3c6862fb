/*
 * Holds the likers loaded so far, the cursor for the next page, whether a load is running and any
 * error text.
 */
package app.social

import com.ixrolin.xiang.data.dto.LikerSummaryDto

data class LikersState(
    val likers: List<LikerSummaryDto> = emptyList(),
    val nextCursor: String? = null,
    val isLoading: Boolean = false,
    val errorText: String? = null,
) {
    override fun toString(): String =
        "State(likers=$likers, nextCursor=$nextCursor, isLoading=$isLoading, errorText=$errorText)"
}
