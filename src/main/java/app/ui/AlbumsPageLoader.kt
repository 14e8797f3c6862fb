/*
 * Loads album pages after a given cursor for PerformerAllAlbumsViewModel, resolves them, and
 * merges only albums not already shown into the view model's shared state flow. It reads the
 * repository, resolver, performer id and mutable state straight from the view model. The caller
 * sets isLoadingMore before run starts, and run clears it at the end whatever happened.
 */
package app.ui

internal class AlbumsPageLoader(
    private val cursor: String,
    private val vm: PerformerAllAlbumsViewModel,
) {
    suspend fun run() {
        val repository = vm.repository
        val resolver = vm.resolver
        val performerId = vm.performerId
        val state = vm._uiState
        var current: String? = cursor
        var attempts = 3
        var pageOk = false
        // Keep paging until a page adds albums, the cursor runs out or three pages were tried.
        while (current != null && !pageOk && attempts-- > 0) {
            val pageCursor: String = current
            val (response, resolved) = runCatching {
                val page = repository.api.fetchCatalogueAlbums(mbid = performerId, cursor = pageCursor, limit = 24)
                page to resolver.resolve(page.items)
            }.getOrNull() ?: break
            current = response.nextCursor
            while (true) {
                val snapshot = state.value
                // Dedupe by providerAlbumId: with A and B shown and a page resolving B and C, only
                // C is added and pageOk is true; a page of only A and B adds nothing and tries the
                // next cursor.
                val existingIds = snapshot.items.mapTo(HashSet()) { it.providerAlbumId }
                val added = resolved.filterNot { it.providerAlbumId in existingIds }
                pageOk = added.isNotEmpty()
                // On a lost compareAndSet the additions are recomputed from the newer snapshot, so
                // no album is dropped or added twice.
                if (state.compareAndSet(
                        expect = snapshot,
                        update = snapshot.copy(
                            items = snapshot.items + added,
                            cursor = response.nextCursor,
                            hasMore = response.hasMore,
                        ),
                    )
                ) break
            }
            if (!response.hasMore) break
        }
        while (true) {
            val cur = state.value
            if (state.compareAndSet(cur, cur.copy(isLoadingMore = false))) break
        }
    }
}
