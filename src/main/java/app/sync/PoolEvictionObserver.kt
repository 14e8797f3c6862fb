/*
 * On every lifecycle start, launches a new StartupContinuation job with id 4 on the pool's IO
 * scope. Repeated starts launch it again, and nothing here tracks or cancels those jobs.
 */
package app.sync

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.liveevent.StartupContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PoolEvictionObserver(
  val poolEvictor: ClientPool,
) : DefaultLifecycleObserver {
  override fun onStart(owner: LifecycleOwner) {
    poolEvictor.scope.launch(block = StartupContinuation(4, poolEvictor) as suspend CoroutineScope.() -> Unit)
  }
}
