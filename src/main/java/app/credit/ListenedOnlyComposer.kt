/*
 * Immutable snapshot of one composer's listening totals; SortComparator kind 0 orders these by
 * totalSeconds, largest first.
 */
package app.credit

internal data class ListenedOnlyComposer(
    val mbid: String?,
    val nameZh: String?,
    val nameEn: String?,
    val portraitUrl: String?,
    val totalSeconds: Double,
    val lastListenedEpochMs: Long,
    val bucketKey: String,
)
