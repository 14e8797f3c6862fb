/*
 * Bundles hero works, curated programs and an optional event count into one Moshi record stamped
 * with two required strings.
 */
package com.ixrolin.xiang.data.local

import com.ixrolin.xiang.data.dto.CuratedProgramsListResponse
import com.ixrolin.xiang.data.dto.HeroWorkDto
import com.squareup.moshi.JsonClass

/**
 * Missing lists default to empty and a missing count to null; the getters below only rename
 * fields.
 */
@JsonClass(generateAdapter = true)
data class DiscoverSnapshot(
    val hero_works: List<HeroWorkDto> = emptyList(),
    val curated_programs: CuratedProgramsListResponse = CuratedProgramsListResponse(),
    val upcoming_event_count: Int? = null,
    val last_loaded_date: String,
    val cached_at: String,
) {
    val heroWorks: List<HeroWorkDto> get() = hero_works
    val curatedPrograms: CuratedProgramsListResponse get() = curated_programs
    val upcomingEventCount: Int? get() = upcoming_event_count
    val lastLoadedDate: String get() = last_loaded_date
    val cachedAt: String get() = cached_at
}
