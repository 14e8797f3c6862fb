/*
 * Wraps a list of FavoritePerformerDto entries, aliased here as FavoritePerformer.
 */
package app.explore

import com.ixrolin.xiang.data.dto.FavoritePerformerDto as FavoritePerformer

data class FavoritePerformersResponse(val performers: List<FavoritePerformer>)
