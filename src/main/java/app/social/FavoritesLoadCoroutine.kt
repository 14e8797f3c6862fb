/*
 * Loads another user's favorites and the viewer's own favorites side by side, then keeps the other
 * user's performers and works that pass an overlap filter and publishes them into the view model's
 * state flow. One class plays three roles chosen by caseId: 0 fetches the other user's list, 1
 * fetches the viewer's list, and any other value runs both as child coroutines and combines them.
 * A failed fetch turns into null, and a missing list of the other user counts as empty.
 */
package app.social

import app.favorites.ui.buildPerformerLookupKeys
import app.favorites.ui.buildWorkLookupKeys
import app.favorites.ui.matchesViewerKeys
import app.favorites.ui.matchesWorkKeys
import com.ixrolin.xiang.data.dto.FavoritePerformerDto
import com.ixrolin.xiang.data.dto.FavoriteWorkDto
import com.ixrolin.xiang.data.dto.FavoritesListResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class FavoritesLoadCoroutine(
    private val params: UserFavoritesViewModel,
    private val caseId: Int,
) {
    suspend fun load(scope: CoroutineScope): Any? {
        when (caseId) {
            0 -> {
                try {
                    // The route handle picks whose favorites are fetched.
                    return params.social.api.getUserFavorites(params.route.handle)
                } catch (_: Throwable) {
                    // Any error becomes null, so the combining case gets a missing response rather
                    // than an exception.
                    return null
                }
            }

            1 -> {
                try {
                    return params.favoritesRepository.api.getMyFavorites()
                } catch (_: Throwable) {
                    return null
                }
            }

            else -> {
                // Both requests start before either is awaited, so they run at the same time; the
                // casts below hold because cases 0 and 1 return only a response or null.
                val theirFavoritesDeferred = scope.async { FavoritesLoadCoroutine(params, 0).load(this) }
                val myFavoritesDeferred = scope.async { FavoritesLoadCoroutine(params, 1).load(this) }

                val theirFavoritesResponse = theirFavoritesDeferred.await() as FavoritesListResponse?
                val myFavoritesResponse = myFavoritesDeferred.await() as FavoritesListResponse?

                // Keys of the viewer's own favorites, used to find overlaps.
                val myPerformerKeys = buildPerformerLookupKeys(myFavoritesResponse)

                val myWorkKeys = buildWorkLookupKeys(myFavoritesResponse)

                // userName selects the filter: "shared" keeps performers the viewer also has,
                // "theirs" keeps those the viewer lacks, and any other value keeps all.
                val sharedPerformers = (theirFavoritesResponse?.performers ?: emptyList()).filter { performer: FavoritePerformerDto ->
                    when (params.userName) {
                        "shared" -> performer.matchesViewerKeys(myPerformerKeys)
                        "theirs" -> !performer.matchesViewerKeys(myPerformerKeys)
                        else -> true
                    }
                }

                // Works follow the same three-way rule, checked against the viewer's work keys.
                val sharedWorks = (theirFavoritesResponse?.works ?: emptyList()).filter { work: FavoriteWorkDto ->
                    when (params.userName) {
                        "shared" -> work.matchesWorkKeys(myWorkKeys)
                        "theirs" -> !work.matchesWorkKeys(myWorkKeys)
                        else -> true
                    }
                }

                // Only userId "performers" keeps the performer list and only "works" keeps the
                // work list; for example "works" gives empty performers and filtered works, and
                // any other value empties both.
                UiState(
                    sharedPerformers = emptyList<FavoritePerformerDto>().takeIf { params.userId != "performers" } ?: sharedPerformers,
                    sharedWorks = emptyList<FavoriteWorkDto>().takeIf { params.userId != "works" } ?: sharedWorks,
                    isLoading = false,
                ).let { state: UiState ->
                    val stateFlow = params.state
                    // Compare-and-set retries until the new state replaces whatever value is
                    // current, even if another writer changed it in between.
                    do {
                        val current = stateFlow.value
                    } while (!stateFlow.compareAndSet(current, state))
                    // The result goes out through the state flow, so the combining case returns
                    // only Unit.
                    return Unit
                }
            }
        }
    }
}
