/*
 * Wraps an optional data source as a Store that can be closed. Once it is closed, requireSource
 * throws. Both methods lock the same monitor, so a close cannot run between requireSource's check
 * and its return.
 */
package app.sync2

import app.io.DataSource
import app.ui2.UiComponents
import app.util.IoUtils

class ScopedResource(
    val source: DataSource?,
    val context: UiComponents
) : Store() {
    var closed: Boolean = false
    override fun components(): UiComponents = context

    @Synchronized
    override fun close() {
        closed = true
        source?.let { IoUtils.close(it) }
    }

    @Synchronized
    override fun requireSource(): DataSource {
        if (closed) throw IllegalStateException("closed")
        // A null source fails here even while the resource is still open.
        return source ?: throw NullPointerException()
    }
}
