/*
 * Holds one immutable snapshot of a composer's detail state, keyed by mbid, and derives two lists
 * from it on every read. likedWorks narrows works to the liked ids, and relatedSections chooses
 * sections from the profile's lenses, the filled lensSections entries and related artists.
 */
package app.composer

import app.explore.ExploreLens
import com.ixrolin.xiang.data.dto.ComposerProfileDto
import com.ixrolin.xiang.data.dto.ComposerWorkDto

data class ComposerUiState(
    val mbid: String,
    val isProfileLoading: Boolean = true,
    val profileError: String? = null,
    val profile: ComposerProfileDto? = null,
    val isFavorited: Boolean = false,
    val isLikeToggleInFlight: Boolean = false,
    val hoursListened: Double? = null,
    val works: List<ComposerWorkDto> = emptyList(),
    val likedWorkMbids: Set<String> = emptySet(),
    val recommendedRecordings: List<Any> = emptyList(),
    val newReleases: List<Any> = emptyList(),
    val attendedEvents: List<Any> = emptyList(),
    val lensSections: Map<ExploreLens, List<Any>> = emptyMap(),
) {
    /**
     * Example: works A, B, C with liked ids {B} gives [B]; an empty set skips the filter.
     */
    val likedWorks: List<ComposerWorkDto>
        get() = if (likedWorkMbids.isEmpty()) {
            emptyList()
        } else {
            works.filter { it.mbid in likedWorkMbids }
        }

    val relatedSections: List<ExploreLens>
        get() {
            // With no profile or no parsed lenses, Period and Genre are tried as defaults.
            val availableLenses = profile?.parseLenses().orEmpty().ifEmpty {
                listOf(ExploreLens.Period, ExploreLens.Genre)
            }
            val populatedLenses = availableLenses.filter { lens -> lensSections[lens].orEmpty().isNotEmpty() }
            val hasRelatedArtists = profile?.relatedArtists?.isNotEmpty() == true
            return when {
                // Related is appended last only when some lens section has items; with none, it
                // appears alone only if works is empty.
                populatedLenses.isNotEmpty() ->
                    if (hasRelatedArtists) populatedLenses + ExploreLens.Related else populatedLenses

                works.isEmpty() && hasRelatedArtists -> listOf(ExploreLens.Related)
                else -> emptyList()
            }
        }
}
