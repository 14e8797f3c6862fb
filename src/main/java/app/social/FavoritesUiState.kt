/*
 * Pairs a viewed user's favorites with the viewer's own favorites, plus a loading flag that stays
 * true until both requests have settled.
 */
package app.social

import com.ixrolin.xiang.data.dto.FavoritesListResponse

data class FavoritesUiState(
    val favorites: FavoritesListResponse?,
    val viewerFavorites: FavoritesListResponse?,
    val isLoading: Boolean,
) {
    override fun toString(): String =
        "UiState(favorites=$favorites, viewerFavorites=$viewerFavorites, isLoading=$isLoading)"
}
