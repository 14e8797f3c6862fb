/*
 * A daemon task whose kind chooses what each run does: 0 runs the payload lambda once, and 1 runs
 * a connection-pool cleanup pass. Any other kind writes one frame on the payload Http2Connection
 * and fails the connection on IOException. The result is the delay before the next run, or -1 to
 * stop.
 */
package app.net.task

import network.http2.Http2Connection
import network.intercept.Connection
import network.intercept.ConnectionPool
import network.util.closeQuietly
import java.io.IOException

class PooledTask(
    @JvmField val kind: Int,
    name: String,
    @JvmField val payload: Any
) : NamedTask(name, true) {
    constructor(pool: ConnectionPool, name: String) : this(1, name, pool)

    override fun runOnce(): Long = when (kind) {
        0 -> {
            @Suppress("UNCHECKED_CAST")
            val block = payload as () -> Unit
            block()
            -1L
        }
        1 -> cleanupOnce()
        else -> {
            val connection = payload as Http2Connection
            try {
                connection.writer.frame(2, 0, false)
            } catch (e: IOException) {
                connection.failConnection(2, 2, e)
            }
            -1L
        }
    }

    private fun cleanupOnce(): Long {
        val pool = payload as ConnectionPool
        val now = System.nanoTime()
        var inUseConnectionCount = 0
        var idleConnectionCount = 0
        var longestIdleDurationNs = Long.MIN_VALUE
        var longestIdleConnection: Connection? = null
        for (connection in pool.connections) {
            synchronized(connection) {
                // A positive idleDuration counts the connection as in use; the rest are idle, and
                // the longest-idle one is tracked.
                if (pool.idleDuration(connection, now) > 0) {
                    inUseConnectionCount++
                    return@synchronized
                }
                idleConnectionCount++
                val idleDurationNs = now - connection.idleAtNanos
                if (idleDurationNs > longestIdleDurationNs) {
                    longestIdleDurationNs = idleDurationNs
                    longestIdleConnection = connection
                }
            }
        }
        val keepAliveNs = pool.keepAliveNanos
        when {
            // Evicts the longest-idle connection once it has reached keep-alive or more than five
            // are idle, then returns 0 to run again at once.
            longestIdleDurationNs >= keepAliveNs || idleConnectionCount > 5 -> {
                val connection = longestIdleConnection!!
                synchronized(connection) {
                    if (connection.allocations.isNotEmpty()) return 0L
                    // Under the lock, skips eviction if the connection gained allocations or its
                    // idleAtNanos changed since it was measured.
                    if (connection.idleAtNanos + longestIdleDurationNs != now) return 0L
                    connection.noNewExchanges = true
                    pool.connections.remove(connection)
                }
                connection.socket!!.closeQuietly()
                if (pool.connections.isEmpty()) pool.cleanupQueue.cancelAll()
                return 0L
            }
            // Waits for the oldest idle connection to expire: a 300 s keep-alive with 100 s idle
            // gives 200 s.
            idleConnectionCount > 0 -> return keepAliveNs - longestIdleDurationNs
            inUseConnectionCount > 0 -> return keepAliveNs
            else -> return -1L
        }
    }
}
