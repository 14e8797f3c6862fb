/*
 * Wraps a list of FavoriteComposerDto entries, aliased here as FavoriteComposer.
 */
package app.explore

import com.ixrolin.xiang.data.dto.FavoriteComposerDto as FavoriteComposer

data class FavoriteComposersResponse(val composers: List<FavoriteComposer>)
