package app.composer

import androidx.lifecycle.ViewModel
import app.api.ComposerApi
import app.api.UserApi
import app.credit.ComposerListeningStore
import app.credit.ComposerResolveCache
import app.repository.FavoritePerformerRepository

/**
 * The second composer view model of the graph (ProviderFactory2 case 2): the same favourites,
 * listening store and user API as [ComposerDetailViewModel], plus the composer API and the resolve
 * cache, with no player, context or saved state. Its screen is not in the tree, so it holds its
 * inputs and no more.
 */
class ComposerDetailViewModel2(
    val favoritesRepository: FavoritePerformerRepository,
    val listeningStore: ComposerListeningStore,
    val userApi: UserApi,
    val composerApi: ComposerApi,
    val resolveCache: ComposerResolveCache,
) : ViewModel()
