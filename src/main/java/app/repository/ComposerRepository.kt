package app.repository

import app.api.ComposerApi
import app.explore.ExploreLens
import app.preferences.UserPreferencesRepository
import com.ixrolin.xiang.data.dto.ComposerNewReleaseAlbumDto
import kotlinx.coroutines.flow.first

/**
 * Loads Composer Detail data on demand.
 *
 * Injects [ComposerApi] (and [UserPreferencesRepository] for the storefront used to
 * filter new releases).
 */
class ComposerRepository(val api: ComposerApi,
    private val userPreferences: UserPreferencesRepository,) {

    /** Recommended recordings for [composerMbid]. */
    suspend fun loadRecommendedRecordings(
        composerMbid: String,
    ) = api.getComposerRecommendedRecordings(composerMbid, null)
        .recordings

    /** Works by the composer. */
    suspend fun loadWorks(composerMbid: String) = api
        .getComposerWorks(composerMbid, null)
        .works

    /** The Explore sections for [composerMbid] at [lens]. */
    suspend fun loadExplore(composerMbid: String, lens: ExploreLens) = api.getComposerExplore(
        composerMbid,
        lens.key,
    )
        .sections

    /**
     * New releases for [composerMbid], limited to albums whose storefront matches the
     * user's stored storefront preference. Albums without a storefront are kept.
     */
    suspend fun loadNewReleases(composerMbid: String): List<ComposerNewReleaseAlbumDto> {
        // Reads the stored preference once per call and lowercases it so the match is
        // case-insensitive, e.g. "US" matches an album storefront "us".
        val storefrontSnapshot = userPreferences.preferencesFlow.first()
            .storefront.lowercase()
        val albums = api.getComposerNewReleases(composerMbid, null).albums
        // An album is dropped only when it has a non-blank storefront that differs from the
        // user's; a null or blank storefront always keeps the album.
        return albums
            .filter { album ->
                album.storefront
                    ?.takeIf(String::isNotBlank)
                    ?.let { it.lowercase() == storefrontSnapshot }
                    ?: true
            }
    }

    /** The past-attendance rollup for [composerMbid]. */
    suspend fun loadAttendance(composerMbid: String) = api
        .getComposerAttendance(composerMbid)
        .rows

    /** The curated composers. */
    suspend fun loadCuratedComposers() = api
        .getCuratedComposers()
        .composers
}
