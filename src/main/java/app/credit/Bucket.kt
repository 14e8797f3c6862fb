/*
 * File-private mutable accumulator of one composer's names, portrait, listening seconds and
 * last-listen time.
 */
package app.credit

private data class Bucket(
    var mbid: String? = null,
    var nameEn: String? = null,
    var nameZh: String? = null,
    var portraitUrl: String? = null,
    var totalSeconds: Double = 0.0,
    var lastListenedEpochMs: Long = 0L,
)
