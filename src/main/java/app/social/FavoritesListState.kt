/*
 * Holds one snapshot of a paged follow list: loaded entries, first-load and next-page flags, total
 * count, more-available flag, error text and ownership.
 */
package app.social

data class FavoritesListState(
    val entries: List<com.ixrolin.xiang.data.dto.FollowListEntryDto>,
    val isLoading: Boolean,
    val isLoadingMore: Boolean,
    val totalCount: Int,
    val hasMore: Boolean,
    val error: String?,
    val isOwnList: Boolean,
) {
    override fun toString(): String =
        "State(entries=$entries, isLoading=$isLoading, isLoadingMore=$isLoadingMore, totalCount=$totalCount, " +
            "hasMore=$hasMore, error=$error, isOwnList=$isOwnList)"
}
