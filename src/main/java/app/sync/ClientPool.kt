/*
 * Bundles two injected OkHttp clients with a long-lived coroutine scope for background work.
 */
package app.sync

import okhttp3.OkHttpClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class ClientPool
    constructor(
        val backendClient: OkHttpClient,
        val appleMusicClient: OkHttpClient,
    ) {
        // SupervisorJob keeps one failed child from cancelling its siblings or the scope. Nothing
        // here ever cancels this scope.
        val scope: CoroutineScope =
            CoroutineScope(
                SupervisorJob() + Dispatchers.IO,
            )
    }
