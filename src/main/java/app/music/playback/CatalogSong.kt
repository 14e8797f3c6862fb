package app.music.playback

/**
 * Two songs are equal only when every one of the eight properties matches, and hashCode mixes the
 * same eight, so the two stay consistent.
 */
class CatalogSong(
    val trackId: String,
    val title: String?,
    val artistName: String?,
    val albumName: String?,
    val composerName: String?,
    val artworkUrl: String?,
    val durationMs: Int?,
    val previewUrl: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is CatalogSong) {
                if (trackId == other.trackId && title == other.title && artistName == other.artistName && albumName == other.albumName && composerName == other.composerName && artworkUrl == other.artworkUrl && durationMs == other.durationMs && previewUrl == other.previewUrl) {
                    return true
                }
                return false
            }
            return false
        }
        return true
    }

    /**
     * A null property adds 0 to the hash. Int overflow wraps silently, which keeps the result
     * deterministic.
     */
    override fun hashCode(): Int {
        // albumId is always null, so the step after artistName is 31 * 31 = 961.
        var i = trackId.hashCode() * 31
        val s = title
        var i2 = (i + if (s != null) s.hashCode() else 0) * 31
        val s2 = artistName
        var i3 = (i2 + if (s2 != null) s2.hashCode() else 0) * 961
        val s3 = albumName
        val i4 = (i3 + if (s3 != null) s3.hashCode() else 0) * 31
        val s4 = composerName
        var i5 = (i4 + if (s4 != null) s4.hashCode() else 0) * 31
        val s5 = artworkUrl
        var i6 = (i5 + if (s5 != null) s5.hashCode() else 0) * 31
        val num = durationMs
        var i7 = (i6 + if (num != null) num.hashCode() else 0) * 31
        val s6 = previewUrl
        var i8 = i7 + if (s6 != null) s6.hashCode() else 0
        return i8
    }

    override fun toString(): String {
        val sb = StringBuilder("CatalogSong(trackId=")
        sb.append(trackId)
        sb.append(", title=")
        sb.append(title)
        sb.append(", artistName=")
        sb.append(artistName)
        // The text albumId=null is printed even though the class has no such property, so this
        // output keeps a fixed shape.
        sb.append(", albumId=null, albumName=")
        sb.append(albumName)
        sb.append(", composerName=")
        sb.append(composerName)
        sb.append(", artworkUrl=")
        sb.append(artworkUrl)
        sb.append(", durationMs=")
        sb.append(durationMs)
        sb.append(", previewUrl=")
        sb.append(previewUrl)
        sb.append(")")
        return sb.toString()
    }
}
