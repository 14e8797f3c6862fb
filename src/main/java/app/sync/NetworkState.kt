package app.sync

/** Whether the default network currently offers internet access ([ConnectivityMonitor.state]). */
enum class NetworkState {
    Online,
    Offline,
}
