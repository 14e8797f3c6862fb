/*
 * Groups a categorized search response, artist and album lists, and two boolean flags into one
 * immutable value.
 */
package app.person.ui

import com.ixrolin.xiang.data.dto.CategorizedSearchResponse
import com.ixrolin.xiang.data.dto.PersonDto as Artist
import app.explore.AlbumResult as Album

data class FetchBundle(
    val categorized: CategorizedSearchResponse,
    val artists: List<Artist>,
    val albums: List<Album>,
    val isPatron: Boolean,
    val composerOnly: Boolean
)
