/*
 * Builds lowercase key sets from a favourites list and tests a performer or work against such a
 * set, so matching ignores case. Performer keys put artist MBIDs and Apple Music ids into one set,
 * and a match on either id counts.
 */
package app.favorites.ui

import com.ixrolin.xiang.data.dto.FavoritePerformerDto
import com.ixrolin.xiang.data.dto.FavoriteWorkDto
import com.ixrolin.xiang.data.dto.FavoritesListResponse

fun FavoritePerformerDto.matchesViewerKeys(viewerKeys: Set<String>): Boolean {
    // An empty key set returns false before any id is read.
    if (viewerKeys.isEmpty()) {
        return false
    }
    if (canonicalArtistMbid?.lowercase().let { it != null && it in viewerKeys }) {
        return true
    }
    if (appleMusicArtistId?.lowercase().let { it != null && it in viewerKeys }) {
        return true
    }
    return false
}

fun FavoriteWorkDto.matchesWorkKeys(viewerKeys: LinkedHashSet<String>): Boolean {
    if (workMbid?.lowercase().let { it != null && it in viewerKeys }) {
        return true
    }
    return false
}

fun buildPerformerLookupKeys(content: FavoritesListResponse?): Set<String> {
    return buildSet {
        for (performer in content?.performers.orEmpty()) {
            // Blank ids are skipped, so they never become keys.
            performer.canonicalArtistMbid?.takeIf { it.isNotBlank() }?.lowercase()?.let(::add)
            performer.appleMusicArtistId?.takeIf { it.isNotBlank() }?.lowercase()?.let(::add)
        }
    }
}

fun buildWorkLookupKeys(content: FavoritesListResponse?): LinkedHashSet<String> {
    // Keeps first-seen order; a repeated MBID is stored once.
    val keys = LinkedHashSet<String>()
    for (work in content?.works.orEmpty()) {
        work.workMbid?.lowercase()?.let(keys::add)
    }
    return keys
}
