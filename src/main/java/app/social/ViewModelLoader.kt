/*
 * Runs one of three suspending actions, chosen by kind. Kind 0 edits the like-onboarding store
 * through a SuspendTask. Kind 1 and every other kind write to dongtaiPrefs through a
 * PreferenceEditTask and then hide the like onboarding. Only the last branch also calls refresh.
 */
package app.social

import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.update
import tasks.PreferenceEditTask
import app.music.playback.SuspendTask

class ViewModelLoader(
    val viewModel: SocialViewModel,
    val kind: Int,
) {
    suspend operator fun invoke() {
        when (kind) {
            0 -> {
                val onboarding = viewModel.likeOnboarding
                onboarding.context.likeOnboardingStore.edit(SuspendTask(onboarding, null, 21))
            }

            1 -> {
                val ctx = viewModel.appContext
                ctx.dongtaiPrefs.edit(PreferenceEditTask(2, 11, null))

                val st = viewModel.state
                // The flag is cleared only after edit returns. If the write throws, the onboarding
                // stays shown.
                st.update { s -> s.copy(showLikeOnboarding = false) }
            }

            else -> {
                val ctx = viewModel.appContext
                ctx.dongtaiPrefs.edit(PreferenceEditTask(2, 12, null))

                val st = viewModel.state
                st.update { s -> s.copy(showLikeOnboarding = false) }
                // Refresh runs last, after both the preference write and the state update.
                viewModel.refresh()
            }
        }
    }
}
