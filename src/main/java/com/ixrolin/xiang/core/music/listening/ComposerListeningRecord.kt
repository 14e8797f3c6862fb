package com.ixrolin.xiang.core.music.listening

import com.squareup.moshi.JsonClass

/**
 * 한 작곡가의 누적 청취 기록.
 *
 * 곡(work) 단위가 아니라 작곡가 단위.
 *
 * @property composerKey 작곡가를 구분하는 키.
 * @property composerName 표시용 이름.
 * @property composerMbid MusicBrainz Artist id (있을 때만).
 * @property totalSeconds 누적 청취 시간 (초).
 * @property trackCount 들은 track 수.
 */
@JsonClass(generateAdapter = true)
data class ComposerListeningRecord(
    val composerKey: String,
    val composerName: String,
    val composerNameZh: String? = null,
    val composerMbid: String? = null,
    val composerProfileImageUrl: String? = null,
    val totalSeconds: Double = 0.0,
    val trackCount: Int = 0,
    val lastListenedEpochMs: Long = 0L,
)
