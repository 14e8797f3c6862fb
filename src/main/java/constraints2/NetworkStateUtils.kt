/*
 * Reads the ConnectivityManager's active network into an e_2 that takes four flags in order:
 * connected, validated, metered and not roaming.
 */
package constraints2

import android.net.ConnectivityManager
import android.net.Network
import app.dispatch3.w_2
import constraints.e_2

object NetworkStateUtils {

  @JvmField
  val TAG: String = w_2.f("NetworkStateTracker")

  @JvmStatic
  fun ConnectivityManager.getNetworkState(): e_2 {
    val networkInfo = this.activeNetworkInfo

    val connected = networkInfo != null && networkInfo.isConnected

    val validated: Boolean = try {
      val network: Network? = this.activeNetwork
      val capabilities = this.getNetworkCapabilities(network)
      // Capability 16 must be present; a null network or null capabilities give false.
      capabilities?.hasCapability(16) == true
    } catch (e: SecurityException) {
      // A SecurityException is logged and counted as not validated instead of being thrown.
      w_2.d().c(TAG, "Unable to validate active network", e)
      false
    }

    // Missing network info gives false for the last flag as well as for connected.
    return e_2(
      connected,
      validated,
      this.isActiveNetworkMetered,
      networkInfo != null && !networkInfo.isRoaming,
    )
  }
}
