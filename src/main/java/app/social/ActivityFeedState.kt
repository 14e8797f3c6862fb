/*
 * Holds the activity feed screen state as an immutable data class. Each update replaces the whole
 * value through copy, and the custom toString prints every field.
 */
package app.social

import app.timeline.TimelineDayGroup

/** Activity feed 的 UI 状态。 */
data class ActivityFeedState(
    val dayGroups: List<TimelineDayGroup> = emptyList(),
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val hasMore: Boolean = true,
    /** 要滚动到的目标事件 activity_id。 */
    val scrollTargetActivityId: String? = null,
    /** 要打开编辑器的 activity_id。 */
    val editorOpenActivityId: String? = null,
    val isSubmittingComment: Boolean = false
) {
    /**
     * Labels the output State rather than the class name.
     */
    override fun toString(): String =
        "State(dayGroups=$dayGroups, isLoading=$isLoading, isLoadingMore=$isLoadingMore, hasMore=$hasMore, " +
            "scrollTargetActivityId=$scrollTargetActivityId, editorOpenActivityId=$editorOpenActivityId, " +
            "isSubmittingComment=$isSubmittingComment)"
}
