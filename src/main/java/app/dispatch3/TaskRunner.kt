/*
 * Packs one small unit of work into a single Runnable: a constructor stores up to three untyped
 * arguments and an integer kind, and run() switches on that kind, casts the arguments back to the
 * types that branch expects and does its task. The branches include completing result holders from
 * callables, finishing processor work, capturing replay frames, chaining futures, dispatching
 * media session commands, forwarding playback and load events, cancelling named work through a
 * database query, loading an emoji font and delivering call callbacks. Callers must pair each kind
 * with arguments of the matching types, or the casts throw when run() executes.
 */
package app.dispatch3

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Pair
import android.view.KeyEvent
import android.view.Window

import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkDatabase_Impl

import f0.x0_2

import io.sentry.e4_2
import io.sentry.l1_2
import io.sentry.l2
import io.sentry.n2_2
import io.sentry.o3_2
import io.sentry.s4_2
import io.sentry.u0_2
import io.sentry.u4_2
import io.sentry.v2_2

import app.startup.a1_2
import app.startup.b2_2
import app.startup.c1_2
import app.startup.c2_2
import app.startup.e1_2
import app.startup.f1_2
import app.startup.g1_2
import app.startup.h1_2
import app.startup.m1_2
import app.startup.m3_2
import app.startup.n1_2
import app.startup.p2_2
import app.startup.s1_2
import app.startup.t1_2
import app.startup.u1_2
import app.startup.v3_2
import app.startup.w3_2
import app.startup.x2_2
import app.startup.z0_2
import app.startup.z3_2

import th.r0_2

import java.io.BufferedWriter
import java.io.IOException
import java.io.StringWriter
import java.util.HashMap
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runs one of several small tasks, selected by [kind], on the stored arguments.
 */
class TaskRunner : Runnable {
    /**
     * Chooses the branch in run(); any value without its own case, including negatives and values
     * above 27, falls to the else branch.
     */
    val kind: Int
    /**
     * The meaning of the argument slots depends entirely on kind; only kind 8 accepts null in one
     * slot (second), and a wrong type or unexpected null fails at the cast inside that branch.
     */
    val first: Any?
    val second: Any?
    val third: Any?

    constructor(manager: n1_2?, controller: j7.r_2?, commandName: String?, args: Bundle?) {
        // Fixed at 15 so run() takes the custom-command branch; manager is not stored.
        kind = 15
        first = controller
        second = commandName
        third = args
    }

    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    // The fourth argument is not stored.
    constructor(first: Any?, second: Any?, third: Any?, extra: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Always selects kind 1, and action must also be a kotlin.jvm.internal.l or the cast below
     * throws here rather than in run().
     */
    constructor(cancelled: AtomicBoolean?, completer: i3.i_2?, action: dg.a_2?) {
        kind = 1
        first = cancelled
        second = completer
        third = action as kotlin.jvm.internal.l?
    }

    override fun run() {
        when (kind) {
            // If the flag is already set, nothing runs and the completer is untouched; otherwise
            // the action's value goes to completer.a, or any Throwable it throws goes to
            // completer.b.
            0 -> {
                val cancelled = first as AtomicBoolean
                val completer = second as i3.i_2
                val action = third as dg.a_2
                if (!cancelled.get()) {
                    try {
                        completer.a(action.invoke())
                    } catch (e: Throwable) {
                        completer.b(e)
                    }
                }
            }
            1 -> {
                val cancelled = first as AtomicBoolean
                val completer = second as i3.i_2
                val action = third as kotlin.jvm.internal.l
                // Same check-then-complete flow as kind 0, differing only in how the action is
                // cast.
                if (!cancelled.get()) {
                    try {
                        completer.a((action as dg.a_2).invoke())
                    } catch (e: Throwable) {
                        completer.b(e)
                    }
                }
            }
            2 -> {
                val processor = first as g8.f_2
                val future = second as i3.l
                val wrapper = third as g8.g0_2
                // Starts as true so an interrupted or failed future still reports reschedule =
                // true to the listeners.
                var reschedule = true
                try {
                    // Blocks until the future completes; a non-Boolean result makes this cast
                    // throw, and that exception is not caught.
                    reschedule = future.b.get() as Boolean
                } catch (e: InterruptedException) {
                    // keep the default of rescheduling
                } catch (e: ExecutionException) {
                    // keep the default of rescheduling
                }
                // Holding processor.k makes the lookup, the conditional call and the listener loop
                // one step for any code locking the same object.
                synchronized(processor.k) {
                    val id = b2.c_2.K(wrapper.a_5)
                    val workSpecId = id.a
                    // The identity check means processor.b runs only while processor.c still
                    // returns this exact wrapper for the id.
                    if (processor.c(workSpecId) === wrapper) {
                        processor.b(workSpecId)
                    }
                    Logger2.get().debug(
                        g8.f_2.l,
                        g8.f_2::class.java.simpleName + " " + workSpecId + " executed; reschedule = " + reschedule
                    )
                    for (listener in processor.j as ArrayList<g8.c_2>) {
                        listener.c(id, reschedule)
                    }
                }
            }
            3 -> {
                val holder = first as o8.e_2
                val token = second as g8.l
                val request = third as a3.m
                (holder.a_5 as g8.f_2).h(token, request)
            }
            4 -> {
                val window = first as Window
                val callback = second as Window.Callback
                val listener = third as d.o_2
                // peekDecorView returns null when the decor view has not been created yet, and in
                // that case neither the callback nor the draw listener is installed.
                val decorView = window.peekDecorView()
                if (decorView != null) {
                    window.callback = callback
                    val drawListener = io.sentry.android.core.internal.util.f_2(decorView, listener)
                    // A new listener is added on every run, so running this twice on one window
                    // registers two draw listeners.
                    decorView.viewTreeObserver.addOnDrawListener(drawListener)
                }
            }
            // Draws the view hierarchy onto the bitmap with the replay's matrix, hands an
            // immutable ARGB_8888 copy to replay.d, and keeps that copy as replay.m.
            5 -> {
                val bitmap = first as Bitmap
                val replay = second as io.sentry.android.replay.q_2
                val viewHierarchy = third as io.sentry.android.replay.viewhierarchy.d_2
                val canvas = Canvas(bitmap)
                canvas.setMatrix((replay.j as qf.e_2).value as Matrix)
                viewHierarchy.a(a5.g_2(replay, bitmap, canvas, 9))
                // The copy is taken before the source bitmap is recycled at the end, so the kept
                // frame stays usable.
                val copy = bitmap.copy(Bitmap.Config.ARGB_8888, false)
                val integration = replay.d
                integration.z(copy)
                val previous = replay.m
                // The earlier frame is recycled before being replaced, so replay.m holds one copy
                // at a time.
                previous?.recycle()
                replay.m = copy
                replay.k.set(false)
                bitmap.recycle()
            }
            6 -> {
                val task = first as Runnable
                val options = second as e4_2
                val taskName = third as String
                // Any Throwable from the task, including Errors, is logged at ERROR with the task
                // name and swallowed, so it never escapes run().
                try {
                    task.run()
                } catch (e: Throwable) {
                    options.logger.g(o3_2.ERROR, "Failed to execute task " + taskName, e)
                }
            }
            7 -> {
                val events = first as io.sentry.android.replay.util.a_2
                val event = second as l2
                val disk = third as io.sentry.android.replay.i_2
                val stringWriter = StringWriter()
                // The event is serialized into memory first, and the resulting text is then passed
                // with events.a to disk.f.
                events.b.serializer.f(event, BufferedWriter(stringWriter))
                disk.f(events.a, stringWriter.toString())
            }
            8 -> {
                val cache = first as io.sentry.cache.g_2
                val session = second as s4_2?
                val scope = third as n2_2
                // With no session, one is built from the scope's propagation values with the
                // literal name "default" and field i set to "auto"; either way the result is
                // written under "trace.json".
                if (session == null) {
                    val propagation = scope.q
                    val context = s4_2(
                        propagation.b as io.sentry.protocol.t_2,
                        propagation.c as u4_2,
                        "default",
                        null,
                        null
                    )
                    context.i = "auto"
                    cache.m(context, "trace.json")
                } else {
                    cache.m(session, "trace.json")
                }
            }
            // Fetches the finished input's value, then completes output with
            // function.apply(value), or fails or cancels output instead.
            9 -> {
                val input = first as ne.x_2
                val output = second as ne.d0_2
                val function = third as ne.p_2
                val value: Any? = try {
                    CommonUtils.getDone(input)
                } catch (e: CancellationException) {
                    // A cancelled input cancels output without interrupting it; each return here
                    // leaves run() and skips the apply step.
                    output.cancel(false)
                    return
                } catch (e: ExecutionException) {
                    val cause = e.cause
                    // The ExecutionException is unwrapped to its cause when one exists, so output
                    // sees the original failure.
                    output.l(cause ?: e)
                    return
                } catch (e: RuntimeException) {
                    output.l(e)
                    return
                } catch (e: Error) {
                    output.l(e)
                    return
                }
                try {
                    // Exceptions thrown by the function also go to output.l rather than escaping
                    // run().
                    output.m(function.apply(value))
                } catch (e: Throwable) {
                    output.l(e)
                }
            }
            10 -> {
                val future: ne.o_2 = first as ne.d0_2
                val task = second as d.o_2
                val result = third as z3_2
                try {
                    // The task runs only while future.a is not an ne.a_2; after it returns,
                    // future.k receives the preset result, and any Throwable goes to future.l.
                    if (future.a !is ne.a_2) {
                        task.run()
                        future.k(result)
                    }
                } catch (e: Throwable) {
                    future.l(e)
                }
            }
            11 -> {
                val bitmapFuture = first as ne.x_2
                val output: ne.o_2 = second as ne.d0_2
                val metadata = third as g5.h0_2
                // A cancelled or failed bitmap future leaves bitmap null; the failure is logged
                // and output is still completed with the metadata and a null bitmap.
                var bitmap: Bitmap? = null
                try {
                    bitmap = CommonUtils.getDone(bitmapFuture) as Bitmap?
                } catch (e: CancellationException) {
                    j5.a_2.m("MLSLegacyStub", "failed to get bitmap", e)
                } catch (e: ExecutionException) {
                    j5.a_2.m("MLSLegacyStub", "failed to get bitmap", e)
                }
                output.k(j7.o_2.a(metadata, bitmap))
            }
            12 -> {
                val stub = first as c1_2
                val controller = second as s1_2
                val callback = third as k7.q_2
                // When the gate for code 50004 rejects the controller, the callback receives null
                // and nothing else runs.
                if (!stub.l.D(controller, 50004)) {
                    callback.f(null)
                } else {
                    val sessionImpl = stub.n
                    sessionImpl.u(controller)
                    // Starts from an already-completed future, attaches sessionImpl listeners to
                    // it, maps it through z0_2, and reports the mapped result to the callback
                    // through a1_2.
                    val commandFuture = CommonUtils.immediateFuture(j7.p_2.b(-6))
                    commandFuture.a(f1_2(sessionImpl, commandFuture, controller, 0), e1_2(sessionImpl, 0))
                    val resultFuture = j5.y_2.M(commandFuture, z0_2(stub, 0))
                    resultFuture.a(a1_2(resultFuture, callback, 0), ne.q_2.INSTANCE)
                }
            }
            13 -> {
                val stub = first as c1_2
                val controller = second as s1_2
                val value = third as String
                // The value reaches stub.n.D only when the gate for code 50002 passes; otherwise
                // the call is dropped without a callback.
                if (stub.l.D(controller, 50002)) {
                    stub.n.D(controller, value)
                }
            }
            14 -> {
                val sessionImpl = first as g1_2
                val controller = second as s1_2
                val name = third as String
                val info = controller.d
                sessionImpl.D.g(name, controller)
                sessionImpl.E.g(info, name)
            }
            // Finds the first available command whose a is 0 and whose b equals action, then sends
            // a new command built from args and action if that match is still present.
            15 -> {
                val controller = first as j7.r_2
                val action = second as String
                val args = third as Bundle
                controller.c()
                val impl = controller.c
                // When impl.l() is false, the default set w3_2.b is searched instead of impl.p;
                // the same choice is made again below.
                val iterator = (if (!impl.l()) w3_2.b else impl.p).a.o_4()
                var command: v3_2? = null
                while (iterator.hasNext()) {
                    val candidate = iterator.next() as v3_2
                    if (candidate.a == 0 && candidate.b.equals(action)) {
                        command = candidate
                        break
                    }
                }
                if (command != null) {
                    controller.c()
                    // Membership is checked again after another controller.c() call, and if the
                    // command has gone, nothing is sent.
                    if ((if (!impl.l()) w3_2.b else impl.p).a.contains(command)) {
                        val sessionCommand = v3_2(args, action)
                        val extras = Bundle.EMPTY
                        controller.c()
                        val future: ne.x_2
                        if (impl.l()) {
                            val task = CustomCommandTask(impl, sessionCommand)
                            var token: j7.n_2? = null
                            // The check uses the newly built command; when it is absent a warning
                            // is logged and token stays null, but impl.d is still called with that
                            // null token.
                            if (!impl.p.a.contains(sessionCommand)) {
                                j5.a_2.x(
                                    "MCImplBase",
                                    "Controller isn't allowed to call custom session command:" + action
                                )
                            } else {
                                token = impl.v
                            }
                            future = impl.d(token, task, false)
                        } else {
                            // When impl.l() is false, nothing is sent and the outcome is an
                            // immediate future carrying z3_2(-100).
                            future = CommonUtils.immediateFuture(z3_2(-100))
                        }
                        val resultCallback = a6.n_2(action, 4, false)
                        // The outcome is reported through ne.s_2 with a callback built from the
                        // action name, run on ne.q_2.INSTANCE.
                        future.a(ne.s_2(0, future, resultCallback), ne.q_2.INSTANCE)
                    }
                }
            }
            16 -> {
                val session = first as b2_2
                val task = second as Runnable
                val controller = third as s1_2
                // session.g.c.r(controller) runs only if the task returns without throwing.
                task.run()
                session.g.c.r(controller)
            }
            17 -> {
                val holder = first as android.support.v4.media.a_2
                val controller = second as s1_2
                val keyEvent = third as KeyEvent
                val session = holder.c as b2_2
                // If session.i(controller) passes, the key event goes to session.a; otherwise the
                // legacy stub's G is called with a c2_2 callback and the controller's remote user.
                if (session.i(controller)) {
                    session.a(keyEvent, false)
                } else {
                    val legacyStub = session.h
                    val remoteUser = controller.a
                    legacyStub.G(1, c2_2(legacyStub, 7), remoteUser, true)
                }
                // Not reached if either path above throws, leaving holder.b set.
                holder.b = null
            }
            // Creates a controller for controllerInfo only when manager.i has no entry for it;
            // session.u is set on every run either way.
            18 -> {
                val service = first as p2_2
                val manager = second as n1_2
                val controllerInfo = third as u1_2
                val session = controllerInfo.a
                val managerService = manager.c as p2_2
                val controllerMap = manager.i as HashMap<Any?, Any?>
                if (!controllerMap.containsKey(controllerInfo)) {
                    val listener = m1_2(managerService, controllerInfo)
                    val connectionHints = Bundle()
                    // The hints carry this one boolean under the literal key shown and are copied
                    // into a separate Bundle before the controller is built.
                    connectionHints.putBoolean("androidx.media3.session.MediaNotificationManager", true)
                    val token = session.j
                    val extras = Bundle.EMPTY
                    val sdkInt = j5.y_2.a_5
                    if (Looper.myLooper() == null) {
                        Looper.getMainLooper()
                    }
                    val hints = Bundle(connectionHints)
                    val mainLooper = Looper.getMainLooper()
                    val controllerFuture = j7.s_2(mainLooper)
                    val mediaController = j7.r_2(managerService, token, hints, listener, mainLooper, controllerFuture)
                    j5.y_2.G(Handler(mainLooper), j7.q_2(controllerFuture, mediaController, 0))
                    // The future is stored before its listener is attached, so a later run for the
                    // same controllerInfo finds the key and skips creation.
                    controllerMap[controllerInfo] = controllerFuture
                    controllerFuture.a(
                        g8.j_2(manager, controllerFuture, listener, controllerInfo, 9),
                        manager.g as h1_2
                    )
                }
                session.u = l1_2(service)
            }
            19 -> {
                val session = first as b2_2
                val stub = second as x2_2
                val controller = third as t1_2
                // m3_2.f is called with the session's stub only when session.j() returns false.
                if (!session.j()) {
                    val sessionStub = session.s
                    m3_2.f(sessionStub, controller)
                }
            }
            20 -> {
                val player = first as n5.k0_2
                val queue = second as je.l0_2
                val periodId = third as u5.y_2
                val collector = player.c
                val periods = queue.f()
                val tracker = collector.d
                val currentPlayer = collector.g
                // tracker.c always takes the new periods, but f and g change only when the list is
                // non-empty, so an empty queue keeps the earlier values.
                tracker.c = je.o0_2.r(periods)
                if (!periods.isEmpty()) {
                    tracker.f = periods.get(0) as u5.y_2
                    tracker.g = periodId
                }
                // tracker.e is computed only while it is null, so an existing value is kept even
                // when the periods change.
                if ((tracker.e as u5.y_2?) == null) {
                    tracker.e = we.o_2.h(
                        currentPlayer,
                        tracker.c as je.o0_2,
                        tracker.f as u5.y_2,
                        tracker.b as g5.u1_2
                    )
                }
                tracker.o(currentPlayer.u0())
            }
            21 -> {
                val dispatcher = first as m0.o_2
                val pair = second as Pair<*, *>
                val loadData = third as u5.u_2
                ((dispatcher.b as ce.m).i as o5.f_2).z(pair.first as Int, pair.second as u5.y_2, loadData)
            }
            22 -> {
                val dispatcher = first as m0.o_2
                val pair = second as Pair<*, *>
                val error = third as Exception
                ((dispatcher.b as ce.m).i as o5.f_2).u(pair.first as Int, pair.second as u5.y_2, error)
            }
            // Cancels the work items registered under a name: it queries matching ids from the
            // workspec table, then cancels each one by id.
            23 -> {
                val database = first as WorkDatabase
                val name = second as String
                val workManager = third as g8.s_2
                val db: WorkDatabase = database.u().a_5 as WorkDatabase_Impl
                var span: u0_2? = null
                // A child span is opened only when a parent span is active; otherwise span stays
                // null and the finally block skips finishing it.
                val parentSpan = v2_2.e()
                if (parentSpan != null) {
                    span = parentSpan.A("db.sql.room", "androidx.work.impl.model.WorkSpecDao")
                }
                val statement = s7.m.e(
                    1,
                    "SELECT id FROM workspec WHERE state NOT IN (2, 3, 5) AND id IN (SELECT work_spec_id FROM workname WHERE name=?)"
                )
                // name is bound as the query's only parameter, and rows whose state is one of the
                // listed values are excluded.
                statement.d(1, name)
                db.b()
                val cursor = r3.a_2.M(db, statement, false)
                // All ids are read and the cursor is closed before any cancelling, so no
                // cancellation runs while the cursor is open.
                val ids = try {
                    val list = ArrayList<String>(cursor.count)
                    while (cursor.moveToNext()) {
                        list.add(cursor.getString(0))
                    }
                    list
                } finally {
                    // The cursor is closed, the span finished and the statement released even when
                    // reading rows throws.
                    cursor.close()
                    span?.m()
                    statement.g()
                }
                // An empty result cancels nothing.
                for (id in ids) {
                    CommonUtils.cancelWorkById(workManager, id)
                }
            }
            24 -> {
                val loader = first as mf.a_2
                val callback = second as b2.c_2
                val executor = third as ThreadPoolExecutor
                try {
                    val fontRequest = android.support.v4.media.session.h_2.x(loader.a)
                    // Throwing here routes the missing provider through the same catch as every
                    // other failure.
                    if (fontRequest == null) {
                        throw RuntimeException("EmojiCompat font provider not available on this device.")
                    }
                    val metadataLoader = fontRequest.b as q4.p_2
                    // The executor is assigned under metadataLoader.d's lock, so code locking the
                    // same object sees a consistent value.
                    synchronized(metadataLoader.d) {
                        metadataLoader.f = executor
                    }
                    (fontRequest.b as q4.i_2).a(q4.l(callback, executor))
                } catch (e: Throwable) {
                    // Any failure goes to callback.Z, and the executor is shut down.
                    callback.Z(e)
                    executor.shutdown()
                }
            }
            25 -> {
                val eventTime = first as q5.l
                val listener = second
                val error = third as Exception
                (listener as q5.m).u(eventTime.a, eventTime.b, error)
            }
            26 -> {
                val holder = first as m0.o_2
                val callback = second as th.h_2
                val response = third as r0_2
                val call = holder.b as th.o_2
                // When call.b.t() is true, the callback receives an IOException with the message
                // "Canceled" instead of the response.
                if (call.b.t()) {
                    callback.d(call, IOException("Canceled"))
                } else {
                    callback.j(call, response)
                }
            }
            27 -> {
                val holder = first as m0.o_2
                val callback = second as th.h_2
                val error = third as Throwable
                // The error is delivered directly, without checking call.b.t() first.
                callback.d(holder.b as th.o_2, error)
            }
            else -> {
                // Kinds without their own case land here and are handled as a load event for a
                // u5.c0_2 listener.
                val eventTime = first as x0_2
                val listener = second
                val loadData = third as u5.u_2
                (listener as u5.c0_2).z(eventTime.b, eventTime.c as u5.y_2, loadData)
            }
        }
    }
}
