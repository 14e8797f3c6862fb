/*
 * Loaded albums screen state: the album list, plus the sort, query, paging and progress flags the
 * screen shows.
 */
package app.async

import app.explore.LibraryAlbum
import app.repository.AlbumSortOrder

data class AlbumsReadyState(
    val albums: List<LibraryAlbum>,
    val sort: AlbumSortOrder,
    val query: String,
    val isSearching: Boolean,
    val isRefreshing: Boolean,
    val isLoadingMore: Boolean,
    val hasMore: Boolean,
    /**
     * True when the classical filter dropped every album.
     */
    val classicalFilterDroppedAll: Boolean,
) : AlbumsScreenState() {

    /**
     * Two ready states are equal only when all eight properties match, which are the same
     * properties that hashCode combines.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AlbumsReadyState) return false
        return albums == other.albums &&
            sort == other.sort &&
            query == other.query &&
            isSearching == other.isSearching &&
            isRefreshing == other.isRefreshing &&
            isLoadingMore == other.isLoadingMore &&
            hasMore == other.hasMore &&
            classicalFilterDroppedAll == other.classicalFilterDroppedAll
    }

    override fun hashCode(): Int {
        // Folds each property's hash in with the factor 31, starting from the albums list, so
        // equal states always hash alike.
        var result = albums.hashCode()
        result = 31 * result + sort.hashCode()
        result = 31 * result + query.hashCode()
        result = 31 * result + isSearching.hashCode()
        result = 31 * result + isRefreshing.hashCode()
        result = 31 * result + isLoadingMore.hashCode()
        result = 31 * result + hasMore.hashCode()
        result = 31 * result + classicalFilterDroppedAll.hashCode()
        return result
    }

    /**
     * Prints as Ready(...) without the class name, the same prefix PlaylistsReadyState uses.
     */
    override fun toString(): String =
        "Ready(" +
            "albums=$albums, sort=$sort, query=$query, isSearching=$isSearching, " +
            "isRefreshing=$isRefreshing, isLoadingMore=$isLoadingMore, hasMore=$hasMore, " +
            "classicalFilterDroppedAll=$classicalFilterDroppedAll)"
}
