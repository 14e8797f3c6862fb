/*
 * Interceptor step that validates the call's flags under its lock, asks the exchange finder for a
 * codec, records the resulting exchange on the call, marks the call, then continues the chain
 * carrying that exchange.
 */
package network.intercept

import eh.d0_2
import eh.j0_2
import eh.y_2
import g0.v_2
import network.intercept.e_2
import network.intercept.i_2
import network.intercept.m
import jh.d_2
import java.io.IOException
import we.o_2

/**
 * Opens a connection to the target server and proceeds to the next interceptor in the chain
 * with the new exchange attached.
 */
object ConnectInterceptor : y_2 {
    override fun a(chain: e0.y_2): j0_2 {
        val realCall = chain.g as i_2
        // All three checks hold the call's monitor, so they see a consistent state against other
        // threads locking the same call.
        synchronized(realCall) {
            check(realCall.m_2) { "released" }
            check(!realCall.l) { "Check failed." }
            check(!realCall.k) { "Check failed." }
        }
        val exchangeFinder: e_2 = realCall.h!!
        val client: d0_2 = realCall.a
        val codec: d_2 =
            try {
                // The final argument is true whenever o_2's b is anything other than GET.
                exchangeFinder
                    .a(
                        chain.c,
                        chain.d,
                        chain.e,
                        client.z,
                        client.f,
                        (chain.i as o_2).b as String != "GET",
                    ).j(client, chain)
            } catch (e: m) {
                // Every failure reaches exchangeFinder.c before propagating; an m is rethrown as
                // is, while a plain IOException is wrapped in m.
                exchangeFinder.c(e.b)
                throw e
            } catch (e: IOException) {
                exchangeFinder.c(e)
                throw m(e)
            }

        val exchange = v_2(
            realCall,
            realCall.d,
            exchangeFinder,
            codec,
        )
        realCall.j = exchange
        realCall.o = exchange

        synchronized(realCall) {
            realCall.k = true
            realCall.l = true
        }
        // Cancellation is checked only after the exchange is attached, so the exchange is already
        // recorded on the call when this throws.
        if (realCall.n) throw IOException("Canceled")
        return e0.y_2.a(chain, 0, exchange, null, 61).f(chain.i as o_2)
    }
}
