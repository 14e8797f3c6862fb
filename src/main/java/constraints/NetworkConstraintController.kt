/*
 * Treats a work spec as network-constrained when its constraints carry a required network request,
 * and tracks such constraints through a callback flow.
 */
package constraints

import android.net.ConnectivityManager
import app.dispatch3.Constraints
import app.ui.common.WorkSpec
import app.work.constraints.ConstraintController2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class NetworkConstraintController(
    val connectivityManager: ConnectivityManager
) : ConstraintController2 {

    /**
     * Shares the one-second debounce from ConstraintsTracking.
     */
    val delayMillis: Long = ConstraintsTracking.DEBOUNCE_MS

    override fun hasConstraints(workSpec: WorkSpec): Boolean =
        workSpec.constraints.requiredNetworkRequest() != null

    /**
     * Allowed only for specs with no network request; otherwise check throws
     * IllegalStateException, and when it passes the result is always false.
     */
    override fun isConstrained(workSpec: WorkSpec): Boolean {
        check(!hasConstraints(workSpec)) {
            "isCurrentlyConstrained() must never be called on" +
                "NetworkRequestConstraintController. isCurrentlyConstrained() is called only on older " +
                "platforms where NetworkRequest isn't supported"
        }

        return false
    }

    override fun track(constraints: Constraints): Flow<Boolean> = callbackFlow {
        trackConstraints(constraints)
    }
}
