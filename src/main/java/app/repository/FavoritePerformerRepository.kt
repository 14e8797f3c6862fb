/*
 * Thin layer over FavoritesApi for adding, removing and listing favorites. The three list getters
 * each call getFavorites anew and wrap one slice of the response. Exceptions from the API are not
 * caught here.
 */
package app.repository

import app.api.FavoritesApi
import app.explore.FavoriteComposersResponse
import app.explore.FavoritePerformersResponse
import com.ixrolin.xiang.data.dto.FavoritePerformerCreateRequest
import com.ixrolin.xiang.data.dto.FavoriteWorksResponse

class FavoritePerformerRepository(val api: FavoritesApi) {

    /**
     * The request carries the Chinese name, then the optional English name, then the MBID, with
     * the last field null.
     */
    suspend fun addFavoritePerformer(canonicalArtistMbid: String, performerNameZh: String, performerNameEn: String? = null) =
        api.addFavoritePerformer(
            FavoritePerformerCreateRequest(performerNameZh, performerNameEn, canonicalArtistMbid, null)
        )

    suspend fun deleteFavoritePerformer(performerId: String, performerType: String) =
        api.removeFavoritePerformer(performerId, performerType, null, null)

    /**
     * Despite its name, this returns the composers slice of the favorites response.
     */
    suspend fun getFavoritePerformers(): FavoriteComposersResponse {
        val response = api.getFavorites()
        return FavoriteComposersResponse(composers = response.composers)
    }

    /**
     * Despite its name, this returns the performers slice of the favorites response.
     */
    suspend fun getFavoriteAlbums(): FavoritePerformersResponse {
        val response = api.getFavorites()
        return FavoritePerformersResponse(performers = response.performers)
    }

    suspend fun deleteFavorite(favoriteId: String) {
        api.deleteFavorite(favoriteId)
    }

    /**
     * Looks up the first performer favorite whose MBID matches exactly, case-sensitive, and
     * deletes it by favoriteId. It throws NoSuchElementException when none matches.
     */
    suspend fun removeFavoritePerformerByMbid(mbid: String) {
        val favorites = api.getFavorites()
        val favoriteId = favorites.performers.firstOrNull { it.canonicalArtistMbid == mbid }?.favoriteId
            ?: throw NoSuchElementException("No favorite performer found for mbid=${mbid}")
        api.deleteFavoriteById(favoriteId)
    }

    suspend fun getFavoriteWorks(): FavoriteWorksResponse {
        val response = api.getFavorites()
        return FavoriteWorksResponse(works = response.works)
    }
}
