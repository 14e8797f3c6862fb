/*
 * Wraps one recording DTO and gives it a short debug string.
 */
package app.curated

import com.ixrolin.xiang.data.dto.RecordingCandidateDto

/**
 * A single recording entry.
 */
data class RecordingItem(val recording: RecordingCandidateDto) {
    override fun toString(): String = "Recording(recording=$recording)"
}
