package com.ixrolin.xiang.data.dto

/** Per-composer listening totals of the signed-in user (GET /user/listening-stats). */
data class ListeningStatsResponse(
    val composers: List<ComposerListeningStatDto> = emptyList(),
)
