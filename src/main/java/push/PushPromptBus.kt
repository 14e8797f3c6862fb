package push

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** Asks the shell to show the push-permission prompt (e.g. after the user marks attendance). */
@Singleton
class PushPromptBus @Inject constructor() {
    private val requests = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** Prompt requests; a request made while nobody collects is dropped. */
    val prompts: SharedFlow<Unit> = requests.asSharedFlow()

    fun prompt() {
        requests.tryEmit(Unit)
    }
}
