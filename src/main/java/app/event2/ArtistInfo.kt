/*
 * Immutable record of one artist's identity, localized names and bios, image and star flag.
 */
package app.event2

data class ArtistInfo(
	val mbid: String,
	val name: String, // 名字
	val nameZh: String?,
	val nameEn: String?,
	val role: String?,
	val imageUrl: String?,
	val isStar: Boolean,
	val bioZh: String?,
	val bioEn: String?,
)
