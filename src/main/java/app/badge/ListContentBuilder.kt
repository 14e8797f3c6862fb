/*
 * Fills a lazy container with item slots, using the grid body when caseId is 0 and the follow-list
 * body for any other value. Each body counts the items, builds key and type lambdas over the same
 * list, and wraps a FollowListContent in g1.b_2 before handing all of them to the container.
 */
package app.badge

import app.person.ui.ListItemAccessor
import app.social.FavoritesListState
import app.social.FollowListViewModel
import app.social.ProfileComposables
import app.social.SerializerLookup
import app.navigation.LikeCallback

/**
 * Item content for two lazy containers: a grid of selectable entries ([caseId] 0) and the
 * paged follow list ([caseId] 1).
 */
class ListContentBuilder(
    val source: Any?,
    val owner: Any?,
    val flag: Boolean,
    val callback: (Any?) -> Any?,
    val extra: Any?,
    val caseId: Int,
) : Function1<Any?, Any?> {
    override fun `invoke`(p1: Any?): Any? {
        when (caseId) {
            0 -> {
                val items = source as List<*>
                val selection = owner as Set<*>
                val onSelect = extra as (Any?) -> Any?
                val grid = p1 as e0.j_2
                val keyMapper = LikeCallback(22)
                val size = items.size
                // The key lambda is DispatchLambda case 0, which turns a slot index into
                // items[index] and passes it to LikeCallback(22).
                val key = DispatchLambda(0, keyMapper, items)
                val type = ItemTypeLambda(0, items)
                val content = FollowListContent(items, selection, flag, callback, onSelect, 0)
                grid.Y(size, key, type, g1.b_2(true, 699646206, content))
                return Unit
            }
        }
        // The when has no else, so every caseId other than 0 falls through into this body.
        val state = source as y0.v0_2
        val viewModel = owner as FollowListViewModel
        val pending = extra as y0.v0_2
        val list = p1 as d0.i_2
        val entries = (state.value as FavoritesListState).entries
        val keyLambda = SerializerLookup(1, 0.toByte())
        val size = entries.size
        val key = y0.h_2(13, keyLambda, entries)
        val type = ListItemAccessor(12, entries)
        val content = FollowListContent(entries, viewModel, flag, callback, pending, 1)
        list.Z(size, key, type, g1.b_2(true, -1091073711, content))
        // state.value is read again here. A trailing item built from profileStatsLambda is added
        // after the entries only while isLoadingMore is true.
        if ((state.value as FavoritesListState).isLoadingMore) {
            d0.i_2.Y(list, null, ProfileComposables.profileStatsLambda, 3)
        }
        return Unit
    }
}
