/*
 * State holding a work id and its loaded recordings.
 */
package allrecordings

import com.ixrolin.xiang.data.dto.RecordingCandidateDto

data class Content(
    val workMbid: String,
    val recordings: List<RecordingCandidateDto>
) : RecordingUiDefaults()
