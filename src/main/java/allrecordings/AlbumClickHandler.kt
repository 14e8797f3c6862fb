/*
 * Turns a one-argument click into an album id and storefront for callback, reading the argument
 * according to mode.
 */
package allrecordings

import com.ixrolin.xiang.data.dto.ComposerNewReleaseAlbumDto

class AlbumClickHandler(
    @JvmField val callback: (String, String) -> Unit,
    @JvmField val mode: Int,
) : (Any?) -> Unit {
    override fun invoke(args: Any?) {
        // Modes 0 and 1 cast the argument to String and use storefront "cn"; any other mode casts
        // it to ComposerNewReleaseAlbumDto, so an argument of the wrong type throws.
        when (mode) {
            0 -> {
                val albumId = args as String
                callback.invoke(albumId, "cn")
            }
            1 -> {
                val albumId = args as String
                callback.invoke(albumId, "cn")
            }
            else -> {
                val album = args as ComposerNewReleaseAlbumDto
                val albumId = album.apple_music_album_id
                val storefront = album.storefront
                callback.invoke(albumId, storefront)
            }
        }
    }
}
