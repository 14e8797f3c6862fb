/*
 * Bundles the query, the categorized response, separate artist and album lists, and the isPatron
 * and composerOnly flags. It adds no logic beyond the data class members and a custom toString.
 */
package app.person.ui

import com.ixrolin.xiang.data.dto.CategorizedSearchResponse
import com.ixrolin.xiang.data.dto.PersonDto as ArtistResult
import app.explore.AlbumResult

/**
 * 搜索响应返回后的界面展示模型。
 */
data class ReadyResults(
    val query: String,
    val results: CategorizedSearchResponse,
    val artists: List<ArtistResult>,
    val albums: List<AlbumResult>,
    val isPatron: Boolean,
    val composerOnly: Boolean,
) : ScreenModel() {
    /**
     * Prints with the prefix Ready rather than ReadyResults, listing all six fields.
     */
    override fun toString(): String =
        "Ready(query=$query, results=$results, artists=$artists, albums=$albums, isPatron=$isPatron" +
            ", composerOnly=$composerOnly)"
}
