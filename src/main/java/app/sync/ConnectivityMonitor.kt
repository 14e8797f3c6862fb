/*
 * Tracks whether the active network offers internet and exposes the answer as a state flow. The
 * flow starts from a synchronous check. A callback registered in init then reruns that same check
 * on every availability, capability or loss event. The check always looks at the active network,
 * not the network the callback reports.
 */
package app.sync

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.flow.MutableStateFlow

class ConnectivityMonitor
    constructor(
        context: Context,
        val poolEvictor: ClientPool,
    ) {
        val connectivityManager: ConnectivityManager? = context.getSystemService(ConnectivityManager::class.java)

        // state() runs here during construction. It is valid because connectivityManager is
        // declared above and is already set by then.
        val _state = MutableStateFlow<NetworkState>(state())
        val state: MutableStateFlow<NetworkState> = _state

        init {
            val request =
                NetworkRequest.Builder()
                    .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .build()
            // Without a ConnectivityManager no callback is registered, and the state stays
            // Offline.
            connectivityManager?.registerNetworkCallback(
                request,
                object : ConnectivityManager.NetworkCallback() {
                    override fun onCapabilitiesChanged(
                        network: Network,
                        capabilities: NetworkCapabilities,
                    ) {
                        _state.value = state()
                    }

                    override fun onAvailable(network: Network) {
                        _state.value = state()
                    }

                    override fun onLost(network: Network) {
                        _state.value = state()
                    }
                },
            )
        }

        // Reports Online only when the manager, the active network and its capabilities all exist
        // and INTERNET is present. Validation is not checked.
        fun state(): NetworkState {
            val cm = connectivityManager ?: return NetworkState.Offline
            val network = cm.activeNetwork ?: return NetworkState.Offline
            val capabilities = cm.getNetworkCapabilities(network) ?: return NetworkState.Offline
            if (!capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                return NetworkState.Offline
            }
            return NetworkState.Online
        }
    }
