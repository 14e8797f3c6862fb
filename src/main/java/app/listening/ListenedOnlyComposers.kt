package app.listening

import com.ixrolin.xiang.core.music.listening.ComposerListeningRecord
import com.ixrolin.xiang.data.dto.FavoriteComposerDto

/**
 * Composers the user has listened to on this device but not favourited (the profile counts them
 * next to the favourites). Matched by MBID, case-insensitively; a record without an MBID is never
 * a favourite.
 */
fun listenedOnlyComposers(
    favorites: List<FavoriteComposerDto>,
    records: Map<String, ComposerListeningRecord>,
): List<ComposerListeningRecord> {
    val favoriteMbids = favorites.mapTo(HashSet()) { it.composerMbid.lowercase() }
    return records.values.filter { it.composerMbid?.lowercase() !in favoriteMbids }
}
