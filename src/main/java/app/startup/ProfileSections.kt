/*
 * Packs many unrelated callbacks into one Runnable class: the caller picks a branch with kind and
 * passes two untyped arguments, which that branch casts to the types it expects. A kind paired
 * with the wrong arguments therefore fails with ClassCastException only when run() executes, not
 * when the object is built. Branches share no state with each other and keep nothing between runs;
 * each reads and writes fields of the objects it was given. Two branches differ only in which
 * argument holds the Runnable and which holds the executor.
 */
package app.startup

import android.graphics.Typeface
import android.util.LongSparseArray

/** Runs one of several small tasks, chosen by [kind], on [target] and [payload]. */
class ProfileSections(
    val kind: Int,
    val target: Any?,
    val payload: Any?,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val registry = target as ControllerRegistry
                val key = payload as ControllerKey
                // Removing the key first means a second run for the same key finds null and only
                // clears the owner's controller.
                val future = registry.controllerFutures.remove(key) as ne.x_2?
                if (future != null && !future.cancel(false)) {
                    val controllerResult =
                        try {
                            app.dispatch3.awaitResult(future) as ControllerHandle
                        } catch (e: java.util.concurrent.CancellationException) {
                            j5.a_2.y("MediaController", "MediaController future failed (so we couldn't release it)", e)
                            key.owner.controller = null
                            return
                        } catch (e: java.util.concurrent.ExecutionException) {
                            j5.a_2.y("MediaController", "MediaController future failed (so we couldn't release it)", e)
                            key.owner.controller = null
                            return
                        }
                    controllerResult.release()
                }
                // Reached both when there was no future to cancel and after a release, so the
                // owner never keeps the old controller reference.
                key.owner.controller = null
            }

            1 -> {
                val holder = target as app.startup.SessionHolder
                val binder = payload as ServiceBinder
                val runtime = holder.controllers
                val serverId = binder.asBinder()
                // The binder's IBinder is looked up with w, and only a non-null result is passed
                // to L.
                runtime.w(serverId)?.let(runtime::L)
            }

            2 -> {
                val holder = target as app.startup.SessionHolder
                holder.controllers.r(payload as HomeFeedLoader)
            }

            3 -> {
                val executor = target as p8.h_2
                val task = payload as Runnable
                // The finally block calls a() on the executor whether or not the task throws; an
                // exception from the task still propagates out of run().
                try {
                    task.run()
                } finally {
                    executor.a()
                }
            }

            4 -> {
                val source = target as m1.c_2
                m1.a_2.a(source, payload as LongSparseArray<*>)
            }

            5 -> {
                val listeners = target as List<*>
                val tracker = payload as m8.e_2
                // Every listener receives the same tracker.e value, and any element that is not an
                // l8.a_2 throws.
                for (workConstraintsCallback in listeners) (workConstraintsCallback as l8.a_2).a(tracker.e)
            }

            6 -> {
                val player = target as n5.w_2
                val update = payload as n5.a0_2
                // The rest of the branch runs only when player.E reaches exactly 0; for example, E
                // of 3 and b of 2 leaves 1, and the branch ends here.
                player.E -= update.b
                val remaining = player.E
                // When update.e is set, update.c is kept in F and G is raised, so the
                // discontinuity check below runs for this batch.
                if (update.e) {
                    player.F = update.c
                    player.G = true
                }
                if (remaining == 0) {
                    val s0 = update.f
                    val timeline = (s0 as n5.s0).a
                    // Resets c0 to -1 and d0 to 0 only when player.b0.a.p() is false and
                    // timeline.p() is true.
                    if (!player.b0.a.p() && timeline.p()) {
                        player.c0 = -1
                        player.d0 = 0L
                    }
                    if (!timeline.p()) {
                        val list = (timeline as n5.x0_2).k.asList()
                        // The size comparison is passed to i before the two lists are paired index
                        // by index below.
                        j5.a_2.i(list.size == player.o.size)
                        for (i in list.indices) {
                            val holder = player.o[i] as n5.v_2
                            holder.c = list[i] as g5.w1_2
                        }
                    }
                    val isSeek: Boolean
                    val positionDiscontinuityReason: Long
                    // isSeek is true when s0's b or d differs from player.b0's b or s; the same b
                    // and d gives false and the constant -9223372036854775807L.
                    if (player.G) {
                        isSeek =
                            if (s0.b == player.b0.b && s0.d == player.b0.s) {
                                false
                            } else {
                                true
                            }
                        positionDiscontinuityReason =
                            if (!isSeek) {
                                -9223372036854775807L
                            } else if (!timeline.p() && !s0.b.b()) {
                                val periodUid = s0.b.a
                                val period = player.n
                                timeline.g(periodUid, period)
                                s0.d + period.e
                            } else {
                                s0.d
                            }
                    } else {
                        positionDiscontinuityReason = -9223372036854775807L
                        isSeek = false
                    }
                    // G is reset before t1 is called, so a flag raised by one batch never carries
                    // into the next.
                    player.G = false
                    player.t1(
                        s0,
                        1,
                        isSeek,
                        player.F,
                        positionDiscontinuityReason,
                        -1,
                        false
                    )
                }
            }

            7 -> {
                val listener = target as o8.v_2
                val monitor = payload as n5.e_2
                // Waits until no other thread holds the lock.
                synchronized(monitor) {
                }
                val player = listener.c as n5.t_2
                val custom = j5.y_2.a_5
                player.a.r.Z(
                    player.a.r.W(player.a.r.d.f as u5.y_2),
                    1013,
                    o5.c_2(16)
                )
            }

            8 -> {
                val owner = target as o0.e0_2
                val frame = payload as p5.h0_2
                val renderer = (owner.b as p5.j0_2)
                val dispatcher = renderer.R0
                val handler = (dispatcher.b as android.os.Handler?)
                // With no handler present, the frame is not posted and nothing else happens.
                if (handler != null) {
                    handler.post(p5.m(dispatcher, frame, 2))
                }
            }

            9 -> {
                val owner = target as g8.s_2
                val id = (payload as java.util.UUID).toString()
                app.dispatch3.markDeleted(owner, id)
            }

            10 -> {
                val request = target as q5.f_2
                val input = payload as g5.p_2
                val manager = request.d
                // Acquisition happens only when manager.p is non-zero and request.c is false; the
                // result is stored in request.b and the request is added to manager.n.
                if (manager.p != 0 && !request.c) {
                    val acquired =
                        manager.e(
                            (manager.t as android.os.Looper),
                            request.a,
                            input,
                            false,
                        )
                    request.b = acquired
                    manager.n.add(request)
                }
            }

            // Same as branch 3, but with the Runnable in target and the executor in payload.
            11 -> {
                val command = target as Runnable
                val executor = payload as p8.h_2
                try {
                    command.run()
                } finally {
                    executor.a()
                }
            }

            12 -> {
                val receiver = target as t3.b_2
                receiver.j(payload as Typeface)
            }

            13 -> {
                val loader = target as u5.l0_2
                val result = payload as a6.c0_2
                // A holds the result itself only when s is null; otherwise a new a6.t_2 is built
                // from the constant.
                loader.A = if (loader.s == null) result else a6.t_2(-9223372036854775807L)
                loader.B = result.l()
                // C is true only when H is false and the result's l() equals the constant; D then
                // becomes 7, otherwise 1.
                loader.C = !loader.H && result.l() == -9223372036854775807L
                loader.D = if (loader.C) 7 else 1
                // When w is set, g.u is given the new B, the result's c() and C; otherwise x() is
                // called.
                if (loader.w) {
                    loader.g.u(loader.B, result.c(), loader.C)
                } else {
                    loader.x()
                }
            }

            14 -> {
                val listener = target as o8.e_2
                val value = payload as g5.h2_2
                val player = listener.b as n5.t_2
                val custom = j5.y_2.a_5
                val impl = player.a
                // The value is stored on impl first, then passed again, wrapped in n5.s_2, to
                // impl.l.e with 25.
                impl.Z = value
                impl.l.e(
                    25,
                    n5.s_2(value)
                )
            }
            else -> {
                val listener = target as o8.e_2
                val monitor = payload as n5.e_2
                // Waits until no other thread holds the lock.
                synchronized(monitor) {
                }
                val player = listener.b as n5.t_2
                val custom = j5.y_2.a_5
                // eventTime is kept in a local because it is both the first argument to Z and
                // captured, together with the monitor, in the e.b_2 payload.
                val eventTime = player.a.r.W(player.a.r.d.f as u5.y_2)
                player.a.r.Z(
                    eventTime,
                    1020,
                    e.b_2(29, eventTime, monitor)
                )
            }
        }
    }
}
