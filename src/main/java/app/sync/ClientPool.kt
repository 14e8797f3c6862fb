package app.sync

import eh.d0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class ClientPool
    constructor(
        val backendClient: d0_2,
        val appleMusicClient: d0_2,
    ) {
        // SupervisorJob keeps one failed child from cancelling the other jobs in this scope.
        val scope: CoroutineScope =
            CoroutineScope(
                SupervisorJob() + Dispatchers.IO,
            )
    }
