package start

import android.net.ConnectivityManager
import android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
import android.net.NetworkCapabilities.NET_CAPABILITY_NOT_VCN_MANAGED
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.backend.AppleMusicServer
import stubs.backend.BackendServer

/**
 * Starts the backend and Apple Music replacements (stubs/backend) once per JVM on loopback and points
 * the app's base-URL settings (BuildConfig reads the system properties) at them.
 */
object StubServers {
    fun startAll(): String = servers().also { network(internet = true) }

    /**
     * The host's network. Robolectric's default network lacks the internet, so ConnectivityMonitor would read the app
     * as offline; its shadow resets after each test, so every start sets it again (before an application exists, in a
     * class's setup, there is nothing to set). Callbacks registered since a network was given hear of its loss.
     */
    fun network(internet: Boolean) {
        val cm = RuntimeEnvironment.getApplication()?.getSystemService(ConnectivityManager::class.java) ?: return
        val capabilities = ShadowNetworkCapabilities.newInstance()
        // What a request for the internet asks of a network (NetworkRequest.Builder's defaults).
        if (internet) listOf(NET_CAPABILITY_INTERNET, NET_CAPABILITY_NOT_VCN_MANAGED).forEach { shadowOf(capabilities).addCapability(it) }
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
    }

    private fun servers(): String {
        System.getProperty("xiang.stubs.backend")?.let { return it }
        synchronized(System::class.java) {
            System.getProperty("xiang.stubs.backend")?.let { return it }
            val backend = BackendServer.start(0, System.getProperty("xiang.stubs.accessTokenTtl")?.toLong() ?: 3600)
            val apple = AppleMusicServer.start(0)
            System.setProperty("xiang.api.baseUrl", backend.baseUrl())
            System.setProperty("xiang.appleMusic.baseUrl", apple.baseUrl())
            System.setProperty("xiang.stubs.backend", backend.baseUrl())
            return backend.baseUrl()
        }
    }
}
