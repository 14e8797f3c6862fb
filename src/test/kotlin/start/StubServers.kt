package start

import stubs.backend.AppleMusicServer
import stubs.backend.BackendServer

/**
 * Starts the backend and Apple Music replacements (stubs/backend) once per JVM on loopback and points
 * the app's base-URL settings (BuildConfig reads the system properties) at them.
 */
object StubServers {
    fun startAll(): String {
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
