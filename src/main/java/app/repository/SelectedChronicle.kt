/*
 * Result of ChronicleRepository: the matched chronicle, its year gap, and whether that gap is
 * round.
 */
package app.repository

import com.ixrolin.xiang.data.dto.ChronicleDto

data class SelectedChronicle(
    val chronicle: ChronicleDto,
    val anniversaryYears: Int,
    val isRoundAnniversary: Boolean
)
