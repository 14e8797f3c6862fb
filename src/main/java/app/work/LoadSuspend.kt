/*
 * Loads one side part of a work for WorkDetailViewModel. Kind 0 loads the program note and any
 * other kind loads the recordings. A failure gives an empty string or an empty list instead of
 * throwing.
 */
package app.work

class LoadSuspend(val kind: Int, val viewModel: WorkDetailViewModel) {
    suspend fun invoke(): Any {
        return when (kind) {
            0 -> runCatching { viewModel.worksRepository.loadProgramNote(viewModel.route.workId) }
                .getOrElse { "" }

            else -> runCatching {
                viewModel.worksRepository.api.getWorkRecordingsV2(
                    viewModel.route.workId,
                    "cn",
                    12
                ).recordings
            }.getOrElse { emptyList<Any>() }
        }
    }
}
