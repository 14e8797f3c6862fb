/*
 * Joins the companion's fixed IDs into one comma-separated string and sends it with the storefront
 * to the catalog API. It then keeps only the resources that carry attributes, each mapped to a
 * podcast playlist.
 */
package app.music.playback

import app.api.AppleMusicApi
import app.explore.PodcastPlaylist
import com.ixrolin.xiang.data.dto.AppleMusicArtwork
import com.ixrolin.xiang.data.dto.AppleMusicPlaylistResource

/**
 * 用一组固定的 Apple Music 歌单 ID，经 catalog 接口批量取封面、名字和策划名。
 *
 * 接口是 suspend，成功返回映射后的列表；请求异常 → emptyList()。
 */
class PlaylistRepository(
    private val catalogApi: AppleMusicApi,
) {
    suspend fun fetchPlaylists(storefront: String): List<PodcastPlaylist> {
        // Any throwable from this block makes getOrNull yield null, and the function then returns
        // an empty list.
        val resp = runCatching {
            var sf = storefront
            // 防空白 storefront。
            if (sf.isBlank()) sf = "us"
            // The six IDs join into one comma-separated string, so the catalog returns all of them
            // in a single request.
            val csv = playlistIds.joinToString(",")
            catalogApi.getPlaylists(sf, csv)
        }.getOrNull() ?: return emptyList()
        // 策划名为空时 mapOneOrNull 会回退 DEFAULT_CURATOR_NAME。
        return resp.data.mapNotNull { it.mapOneOrNull() }
    }

    private fun AppleMusicPlaylistResource.mapOneOrNull(): PodcastPlaylist? {
        val attrs = attributes ?: return null // 没 attributes 进不了 UI（无名字可展示）
        // The artwork URL is built at size 300 only when artwork exists; otherwise it stays null.
        return PodcastPlaylist(
            id = this.id,
            name = attrs.name,
            artworkUrl = attrs.artwork?.let { AppleMusicArtwork.buildUrl(it, 300) },
            curatorName = attrs.curatorName?.takeUnless { it.isBlank() } ?: DEFAULT_CURATOR_NAME,
        )
    }

    private companion object {
        // 固定请求的歌单 ID。
        val playlistIds = listOf(
            "pl.fa3ad3a67389495fb0372b3284beae5c",
            "pl.1c0510b21741428dadf3e910d59eb9a2",
            "pl.92f2ad2df7a94dbe9ea7c79d5053109d",
            "pl.1ec8756126654d79ac863ca79fd26560",
            "pl.cdb8d3c9971b49218e77a5c5199ffa27",
            "pl.aff0a0d0ac08411e826004a7a677f00c",
        )

        const val DEFAULT_CURATOR_NAME = "响声播客"
    }
}
