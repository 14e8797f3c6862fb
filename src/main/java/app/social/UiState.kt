package app.social

import com.ixrolin.xiang.data.dto.PerformerProfileDto
import com.ixrolin.xiang.data.dto.WorkInfoDto

/**
 * One loading flag covers both lists.
 */
data class UiState(
    val performers: List<PerformerProfileDto>,
    val works: List<WorkInfoDto>,
    val isLoading: Boolean
)
