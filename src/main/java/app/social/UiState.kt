/*
 * Holds shared performer and work favorite lists and whether they are loading.
 */
package app.social

import com.ixrolin.xiang.data.dto.FavoritePerformerDto
import com.ixrolin.xiang.data.dto.FavoriteWorkDto

data class UiState(
    val sharedPerformers: List<FavoritePerformerDto>,
    val sharedWorks: List<FavoriteWorkDto>,
    val isLoading: Boolean
)
