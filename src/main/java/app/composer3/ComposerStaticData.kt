/*
 * Plain value holder for a composer's identifier, Chinese and English names, and drawable name.
 */
package app.composer3

data class ComposerStaticData(
    val mbid: String,
    val nameZh: String,
    val nameEn: String,
    val drawableName: String,
)
