/*
 * Triggers an entitlement refresh every time the observed lifecycle reaches started; the call
 * returns at once while fetching continues in the manager's scope.
 */
package membership

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class EntitlementLifecycleObserver(
    private val entitlementManager: EntitlementManager,
) : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        entitlementManager.refresh()
    }
}
