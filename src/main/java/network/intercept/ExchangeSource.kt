/*
 * Wraps a delegate source for one exchange, counting bytes read against an expected length. Every
 * end of the body, normal or failed, goes through complete, which acts at most once and reports
 * the total to the exchange. The first read, or completion without error, fires the exchange's
 * pending body event exactly once.
 */
package network.intercept

import g0.v_2
import network.intercept.i_2
import java.io.IOException
import java.net.ProtocolException
import rh.h0_2
import rh.h_2
import rh.p_2

/** Response body source that counts the received bytes and reports body completion to its exchange. */
internal class ExchangeSource(
    private val exchange: v_2,
    delegate: h0_2,
    private val expectedLength: Long,
) : p_2(delegate) {
    private var totalBytesRead = 0L
    /**
     * Set by the first complete call whether or not it carried an error, so later calls return
     * their argument untouched.
     */
    private var failed = false
    private var closed = false
    private var callbackPending = true

    init {
        // An empty body completes at construction, firing the event before any read.
        if (expectedLength == 0L) {
            complete(null)
        }
    }

    /**
     * Completes the body once, firing the pending body event when there is no failure, and
     * returns the exception to be rethrown by [s] or [close].
     */
    fun complete(e: IOException?): IOException? {
        if (failed) return e
        failed = true
        if (e == null && callbackPending) {
            callbackPending = false
            (exchange.c as eh.p_2).v(exchange.b as i_2)
        }
        return exchange.a(totalBytesRead, true, false, e)
    }

    @Throws(IOException::class)
    override fun close() {
        if (closed) return
        closed = true
        try {
            super.close()
            complete(null)
        } catch (e: IOException) {
            throw complete(e)!!
        }
    }

    @Throws(IOException::class)
    override fun s(sink: h_2, byteCount: Long): Long {
        check(!closed) { "closed" }
        return try {
            val bytesRead = a.s(sink, byteCount)
            if (callbackPending) {
                callbackPending = false
                (exchange.c as eh.p_2).v(exchange.b as i_2)
            }
            if (bytesRead == -1L) {
                complete(null)
                return -1L
            }
            val newTotalBytesRead = totalBytesRead + bytesRead
            // An expected length of -1 means unknown and skips this check. With 10 expected, reads
            // totalling 6 and then 12 throw "expected 10 bytes but received 12"; that
            // ProtocolException is an IOException, so the catch below runs it through complete
            // too.
            if (expectedLength != -1L && newTotalBytesRead > expectedLength) {
                throw ProtocolException("expected $expectedLength bytes but received $newTotalBytesRead")
            }
            totalBytesRead = newTotalBytesRead
            // Reaching the exact length completes the body without waiting for the delegate's end
            // of stream.
            if (totalBytesRead == expectedLength) {
                complete(null)
            }
            bytesRead
        } catch (e: IOException) {
            throw complete(e)!!
        }
    }
}
