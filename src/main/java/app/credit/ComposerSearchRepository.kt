/*
 * Wires the listening store, resolve cache and search API together; reconcile hands the cache and
 * a name-to-search lambda to the store's launch-time reconciliation.
 */
package app.credit

import app.api.SearchApi
import app.liveevent.CoroutineErrorHandler
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class ComposerSearchRepository(
    private val store: ComposerListeningStore,
    private val resolveCache: ComposerResolveCache,
    private val searchApi: SearchApi,
) {
    /**
     * SupervisorJob keeps one failed child from cancelling the scope or its siblings, and the work
     * runs on the IO dispatcher.
     */
    val scope = CoroutineScope(
        (SupervisorJob() + Dispatchers.IO)
            .plus(CoroutineErrorHandler(CoroutineExceptionHandler, 5))
    )

    @Volatile
    var started = false

    /** Launch-time reconciliation of the listening store, resolving names through the search API. */
    suspend fun reconcile() = store.reconcileOnLaunch(resolveCache) { name -> searchApi.searchComposer(name) }
}
