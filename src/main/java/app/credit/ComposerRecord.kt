package app.credit

/** One composer of the local table: MBID, English name, Chinese display name and the aliases it is known by. */
data class ComposerRecord(
    val id: String,
    val name: String,
    val displayName: String,
    val aliases: List<String>,
)

/** What a local lookup gives: the lower-cased MBID, the English and the Chinese name. */
data class ComposerEntry(
    val mbid: String,
    val name: String,
    val nameZh: String,
)
