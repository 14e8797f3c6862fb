/*
 * Builds a MusicPlayerManager for tests out of the AppComponent's own singletons, using moshi, the
 * analytics manager and the composer stores. It assembles a ComposerResolver from the graph's
 * metadata, favourites, search and resolve-cache parts. The player controller holder it supplies
 * throws on any request, so code that tries to build a controller fails with a clear message.
 */
package app.testing

import analytics.AnalyticsManager
import android.content.Context
import app.api.SearchApi
import app.credit.ComposerListeningStore
import app.credit.ComposerResolveCache
import app.credit.ComposerResolver
import app.di.AppComponent
import app.music.playback.ArtworkColorExtractor
import app.music.playback.MusicPlayerManager
import app.music.playback.PlayerControllerHolder
import app.music.playback.QueueSnapshotStore
import app.repository.FavoritePerformerRepository
import app.repository.MetadataApiHolder
import com.squareup.moshi.Moshi

/** The player from the graph's own parts (recipe 224 needs 227, the SDK controller holder, left out); no controller is made until playback. */
fun AppComponent.player(context: Context): MusicPlayerManager {
    val moshi = moshi.get() as Moshi
    val resolver = ComposerResolver(metadataApiHolder.get() as MetadataApiHolder,
        favoritePerformerRepository.get() as FavoritePerformerRepository, searchApi.get() as SearchApi,
        composerResolveCache.get() as ComposerResolveCache)
    // The lambda is called only when a controller is asked for. Until then the manager works
    // without one.
    return MusicPlayerManager(context, PlayerControllerHolder { error("no player controller in tests") },
        QueueSnapshotStore(context, moshi), ArtworkColorExtractor(context), resolver,
        analytics.get() as AnalyticsManager, composerListeningStore.get() as ComposerListeningStore)
}
