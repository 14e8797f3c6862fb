package com.ixrolin.xiang.data.dto

import com.squareup.moshi.JsonClass
import app.explore.ExploreItemKind

/** Response of a categorized search. */
@JsonClass(generateAdapter = true)
data class CategorizedSearchResponse(
    val category: ExploreItemKind,
    val normalized: Map<String, Any?>? = null,
    val match_result: MatchResultDto? = null,
    val events: List<EventDto> = emptyList(),
    val total_count: Int = 0,
    val outside_scope_count: Int = 0,
    val other_events: List<EventDto> = emptyList(),
    val has_scope_filter: Boolean = false,
    val work_info: WorkInfoDto? = null,
    val work_infos: List<WorkInfoDto>? = null,
) {
    val totalCount: Int get() = total_count
    val otherEvents: List<EventDto> get() = other_events
    val hasScopeFilter: Boolean get() = has_scope_filter
    val workInfo: WorkInfoDto? get() = work_info
    val workInfos: List<WorkInfoDto>? get() = work_infos
    /** The search view model's names for the matched works: all of them, and those besides the headline. */
    val catalogWorks: List<WorkInfoDto> get() = work_infos.orEmpty()
    val alternatives: List<WorkInfoDto>? get() = work_infos?.filter { it != work_info }
}
