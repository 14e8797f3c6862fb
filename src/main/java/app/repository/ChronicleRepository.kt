/*
 * Finds today's chronicle tied to a given work and works out how many years ago it happened. It
 * asks ChronicleApi for the chronicles of the current month and day in the device's time zone. It
 * then matches the slug against each chronicle's related works. Network or parsing failures return
 * null, as does the case where nothing matches.
 */
package app.repository

import app.api.ChronicleApi
import java.time.LocalDate
import java.time.ZoneId
import java.util.Locale

class ChronicleRepository(private val api: ChronicleApi) {

    suspend fun findSelectedChronicle(slug: String): SelectedChronicle? {
        val today = LocalDate.now(ZoneId.systemDefault())
        // runCatching turns any exception from the call into a null result for the caller.
        val chronicles = runCatching {
            api.getChronicles(month = listOf(today.monthValue), day = today.dayOfMonth).chronicles
        }.getOrElse { return null }

        // Both the slug and each canonicalWorkMbid are lowercased with the root locale, so the
        // match ignores case. A null relatedWorks list never matches.
        val workMbid = slug.lowercase(Locale.ROOT)
        val selected = chronicles.firstOrNull { chronicle ->
            chronicle.relatedWorks?.any { it.canonicalWorkMbid?.lowercase(Locale.ROOT) == workMbid } == true
        } ?: return null

        // A chronicle year after the current year is clamped to 0, and 0 is never counted as
        // round.
        val anniversaryYears = maxOf(0, today.year - selected.year)
        // For example, a gap of 50 years is round. A gap of 35 is not, because 35 % 10 is 5 and 35
        // is not 5. Only exactly 5 counts among the gaps that are not multiples of 10.
        val isRoundAnniversary = anniversaryYears > 0 && (
            anniversaryYears % 100 == 0 ||
                anniversaryYears % 50 == 0 ||
                anniversaryYears % 25 == 0 ||
                anniversaryYears % 10 == 0 ||
                anniversaryYears == 5
            )

        return SelectedChronicle(
            chronicle = selected,
            anniversaryYears = anniversaryYears,
            isRoundAnniversary = isRoundAnniversary
        )
    }
}
