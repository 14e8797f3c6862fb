/*
 * Holds one work's listening totals, identified by the required workMbid, with optional name and
 * composer fields, a play count, total seconds and lastListenedEpochMs.
 */
package com.ixrolin.xiang.core.music.listening

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WorkListeningRecord(
    val workMbid: String,
    val workNameZh: String? = null,
    val composerMbid: String? = null,
    val composerName: String? = null,
    val composerNameZh: String? = null,
    val playCount: Int = 0,
    val totalSeconds: Double = 0.0,
    val lastListenedEpochMs: Long = 0L,
)
