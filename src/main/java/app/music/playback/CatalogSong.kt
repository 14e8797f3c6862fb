/*
 * Holds one catalog track's metadata, with only trackId required, and gives it value semantics by
 * hand: equals compares all eight properties, hashCode folds the same eight in a fixed order, and
 * toString prints them. The two must stay in step, so a property added to one also needs adding to
 * the other.
 */
package app.music.playback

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
    /**
     * Identity short-circuits to true; otherwise only another CatalogSong whose eight properties
     * are all equal counts, and null or any other type gives false.
     */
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

    override fun hashCode(): Int {
        // albumId is always null, so the step after artistName is 31 * 31 = 961.
        var hash = trackId.hashCode() * 31
        hash = (hash + (title?.hashCode() ?: 0)) * 31
        hash = (hash + (artistName?.hashCode() ?: 0)) * 961
        hash = (hash + (albumName?.hashCode() ?: 0)) * 31
        hash = (hash + (composerName?.hashCode() ?: 0)) * 31
        hash = (hash + (artworkUrl?.hashCode() ?: 0)) * 31
        hash = (hash + (durationMs?.hashCode() ?: 0)) * 31
        return hash + (previewUrl?.hashCode() ?: 0)
    }

    override fun toString(): String {
        val sb = StringBuilder("CatalogSong(trackId=")
        sb.append(trackId)
        sb.append(", title=")
        sb.append(title)
        sb.append(", artistName=")
        sb.append(artistName)
        // albumId is written as a fixed null between artistName and albumName; no property backs
        // it.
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
