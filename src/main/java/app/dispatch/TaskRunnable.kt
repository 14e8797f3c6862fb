/*
 * Runs one of many small deferred tasks chosen by kind, casting target and argument to the types
 * that branch expects. Most branches drive Sentry classes: integration registration under each
 * integration's lock, scope cache writes, a spotlight upload and a Sentry OkHttp class. Many of
 * them log failures instead of throwing. The remaining branches complete media-session futures,
 * switch a session's player and route media button intents. The two secondary constructors fix
 * kinds 6 and 25, and sendToSpotlight backs kind 5.
 */
package app.dispatch

import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.RemoteException
import android.os.ResultReceiver
import android.view.Choreographer

import app.work.ConstraintsListener
import app.work.WorkToken

import io.sentry.ILogger
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import io.sentry.SpotlightIntegration
import io.sentry.android.core.ActivityLifecycleIntegration
import io.sentry.android.core.AnrIntegration
import io.sentry.android.core.PhoneStateBreadcrumbsIntegration
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.android.core.SentryPerformanceProvider
import io.sentry.android.core.SystemEventsBreadcrumbsIntegration
import io.sentry.android.core.TempSensorBreadcrumbsIntegration
import io.sentry.android.core.b1_2
import io.sentry.b3_2
import io.sentry.o4_2
import io.sentry.s0
import io.sentry.u0_2

import app.startup.CommandResult
import app.startup.HomeFeedLoader
import app.startup.MusicPlayer
import app.startup.NowPlayingMenuViewModel
import app.startup.PlayerWrapper
import app.startup.SessionCore
import app.startup.ViewModelHost

import app.ui.common.Envelope
import app.ui.common.TaskKey
import app.ui.common.TaskLauncher

import app.loading.HeadersLoader
import app.common.CompositeDecoder
import app.common.Diagnostics
import app.callbacks.ResultCallback
import app.concurrent.Cancellation
import app.concurrent.CompletedFuture
import app.concurrent.PendingFuture
import app.concurrent.ResultFuture

import java.util.ArrayList
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.zip.GZIPOutputStream

import app.ui.util.PendingResult
import app.ui.util.StartupViewModel
import app.ui.util.ProfileSettings

/**
 * kind selects the branch in run, while target and argument are held as Any and cast only inside
 * that branch. A mismatched pairing is therefore built without complaint and fails with
 * ClassCastException only when run executes.
 */
class TaskRunnable(
    val kind: Int,
    val target: Any,
    val argument: Any?,
) : Runnable {
    /**
     * Fixes kind 6, with span as target and otherSpan as argument, so run passes both to
     * ActivityLifecycleIntegration.e.
     */
    constructor(integration: ActivityLifecycleIntegration, span: u0_2, otherSpan: u0_2) : this(6, span, otherSpan)

    /**
     * Fixes kind 25 with core as target and task as argument, so running it just runs task.
     */
    constructor(core: SessionCore, caller: HomeFeedLoader, task: Runnable) : this(25, core, task)

    /**
     * Serializes envelope with the options' serializer through a gzip stream straight into the
     * connection's output. Every failure is logged through the integration's logger, so the method
     * never throws.
     */
    private fun sendToSpotlight(integration: SpotlightIntegration, envelope: Envelope) {
        try {
            // Missing options raise IllegalArgumentException, which the outer catch logs as a
            // connection error, so nothing is sent.
            val options = integration.a ?: throw IllegalArgumentException("SentryOptions are required to send envelopes.")
            // A configured connection URL wins; otherwise the boolean flag picks one of two
            // built-in local addresses.
            val spotlightUrl =
                options.spotlightConnectionUrl
                    ?: if (io.sentry.util.f_2.a) "http://10.0.2.2:8969/stream" else "http://localhost:8969/stream"
            val connection = SpotlightIntegration.e(spotlightUrl)
            // Write failures are logged here, and the finally block still reads the response code
            // and hands the connection to SpotlightIntegration.a.
            try {
                connection.outputStream.use { outputStream ->
                    GZIPOutputStream(outputStream).use { gzipOutputStream ->
                        options.getSerializer().a(envelope, gzipOutputStream)
                    }
                }
            } catch (e: Throwable) {
                integration.b.log(
                    SentryLevel.ERROR,
                    "An exception occurred while submitting the envelope to the Sentry server.",
                    e,
                )
            } finally {
                // If reading the response code throws, the exception leaves the finally block and
                // the outer catch logs it as a connection error.
                val responseCode = connection.responseCode
                integration.b.log(
                    SentryLevel.DEBUG,
                    "Envelope sent to spotlight: %d",
                    responseCode,
                )
                SpotlightIntegration.a(connection)
            }
        } catch (e: Exception) {
            integration.b.log(
                SentryLevel.ERROR,
                "An exception occurred while creating the connection to spotlight.",
                e,
            )
        }
    }
    /**
     * Executes only the branch for kind on the calling thread. Any kind not listed, including
     * negatives and values above 28, falls to the media button branch.
     */
    override fun run() {
        when (kind) {
            // ActivityLambda posts this kind to the main looper when the back dispatcher is built
            // off the main thread, so registration happens on the main thread.
            0 -> {
                val owner = target as HomeUiState
                val dispatcher = argument as BackInvokerDispatcher
                HomeUiState.addObserverForBackInvoker(owner, dispatcher)
            }
            1 -> {
                val bitmapEncoder = target as ConstraintsListener
                val output = argument as TaskKey
                // Each listener receives output and false while the lock is held, so every
                // callback runs inside that lock.
                synchronized(bitmapEncoder.lock) {
                    for (bitmapEncoderCallback in
                        bitmapEncoder.listeners) {
                        bitmapEncoderCallback.onCompleted(output, false)
                    }
                }
            }
            2 -> {
                val headersLoader = target as HeadersLoader
                // The launcher must be a TaskLauncher; stop receives the token and 3.
                val listener = argument as WorkToken
                (headersLoader.launcher as TaskLauncher).stop(listener, 3)
            }
            3 -> (target as io.sentry.l).k(argument as o4_2)
            4 -> {
                val adapter = target as io.sentry.e0_2
                val transaction = argument as s0
                transaction.h(adapter.a_5.getShutdownTimeoutMillis())
            }
            5 -> sendToSpotlight(target as SpotlightIntegration, argument as Envelope)
            6 -> ActivityLifecycleIntegration.e(target as u0_2, argument as u0_2)
            // Kinds 7, 8, 10 and 11 share one pattern: take the integration's lock, then call a
            // with the options only while its flag is still false. Checking the flag under that
            // lock keeps the check and the call together against other holders of the same lock.
            7 ->
                synchronized((target as AnrIntegration).c) {
                    if (!(target as AnrIntegration).b) {
                        target.a(argument as SentryAndroidOptions)
                    }
                }
            8 ->
                synchronized((target as PhoneStateBreadcrumbsIntegration).f) {
                    if (!(target as PhoneStateBreadcrumbsIntegration).e) {
                        target.a(argument as SentryOptions)
                    }
                }
            9 -> {
                val provider = target as b1_2
                val isClassAvailable = argument as AtomicBoolean
                // compareAndSet lets the block run at most once per AtomicBoolean, even when
                // several tasks share it.
                if (isClassAvailable.compareAndSet(
                        false,
                        true,
                    )
                ) {
                    val contentProvider: SentryPerformanceProvider = provider.d
                    synchronized(contentProvider) {
                        val runInstance = io.sentry.android.core.performance.e_2.b()
                        runInstance.d.d()
                        runInstance.c.d()
                        val lastInForegroundSpanId: Application? =
                            contentProvider.b
                        // Unregistering needs both the application and the callbacks. If either is
                        // null, that step is skipped, but the two d() calls above still ran.
                        if (lastInForegroundSpanId != null) {
                            contentProvider.c?.let {
                                lastInForegroundSpanId
                                    .unregisterActivityLifecycleCallbacks(
                                        it,
                                    )
                            }
                        }
                    }
                }
            }
            10 -> registerSystemEvents()
            11 -> registerTempSensor()
            12 -> {
                // Choreographer.getInstance requires a thread with a Looper. A failure is logged
                // and j keeps its previous value, as the message says slow and frozen frames then
                // go unreported.
                val frameMetricCollector = target as io.sentry.android.core.internal.util.l
                val logger = argument as ILogger
                try {
                    frameMetricCollector.j =
                        Choreographer.getInstance()
                } catch (e: Throwable) {
                    logger.log(
                        SentryLevel.ERROR,
                        "Error retrieving Choreographer instance. Slow and frozen frames will not be reported.",
                        e,
                    )
                }
            }
            // Kinds 13 and 14 run the same recorder type and differ only in the task name logged
            // on failure. No throwable escapes either branch.
            13 -> {
                val recorder = target as androidx.core.app.a_2
                val options = argument as SentryOptions
                try {
                    recorder.run()
                } catch (e: Throwable) {
                    options.logger.log(
                        SentryLevel.ERROR,
                        "Failed to execute task " + "WindowRecorder.capture",
                        e,
                    )
                }
            }
            14 -> {
                val recorder = target as androidx.core.app.a_2
                val options = argument as SentryOptions
                try {
                    recorder.run()
                } catch (e: Throwable) {
                    options.logger.log(
                        SentryLevel.ERROR,
                        "Failed to execute task " + "ReplayIntegration.finalize_previous_replay",
                        e,
                    )
                }
            }
            // Kinds 15 to 17 pass their argument to writer m with a fixed file name: contexts,
            // breadcrumbs or replay.
            15 ->
                (target as io.sentry.cache.g_2)
                    .m(argument as io.sentry.protocol.c_2, "contexts.json")
            16 ->
                (target as io.sentry.cache.g_2).m(
                    argument as Collection<*>,
                    "breadcrumbs.json",
                )
            17 ->
                (target as io.sentry.cache.g_2).m(
                    argument as io.sentry.protocol.t_2,
                    "replay.json",
                )
            18 -> {
                val writer = target as io.sentry.cache.g_2
                val transactionId = argument as String?
                if (transactionId == null) {
                    io.sentry.cache.a_2.a(
                        writer.a,
                        ".scope-cache",
                        "transaction.json",
                    )
                } else {
                    writer.m(transactionId, "transaction.json")
                }
            }
            // Any throwable from the serialization runnable is logged through the writer's options
            // logger rather than propagating to the executor.
            19 -> {
                val writer = target as io.sentry.cache.g_2
                val runnable = argument as Runnable
                try {
                    runnable.run()
                } catch (e: Throwable) {
                    writer.a.logger.log(SentryLevel.ERROR, "Serialization task failed", e)
                }
            }
            20 -> {
                val eventListener = target as io.sentry.okhttp.a_2
                val call = argument as b3_2
                // Nothing happens once g is set. Otherwise b(eventListener, call, null, 2) runs
                // unless some value in b fails d() and d is non-null with d() true. An empty map
                // counts as all passing, so in that case d is never consulted and b runs.
                if (!eventListener.g.get()) {
                    val allAllowed = eventListener.b.values.all { it.d() }
                    if (!allAllowed) {
                        if (eventListener.d?.d() == true) {
                            return
                        }
                    }
                    io.sentry.okhttp.a_2.b(eventListener, call, null, 2)
                }
            }
            21 -> {
                val controller = target as CompositeDecoder
                val callback = argument as ResultCallback
                // The callback receives controller.result() on the thread running this task.
                callback.onResult(controller.result())
            }
            22 -> {
                val player = target as MusicPlayer
                val host = argument as ViewModelHost
                // After the player is released, a task queued earlier attaches nothing.
                if (!player.released) {
                    host.attach(player)
                }
            }
            23 -> {
                val serviceController = target as CompletedFuture
                val result = argument as PendingResult
                // If reading the future's value throws cancellation, execution failure or
                // interruption, the exception is logged and the branch answers with sendError.
                // Otherwise the result's extras are sent.
                try {
                    val sessionResult = serviceController.value as CommandResult
                    Diagnostics.checkNotNull(
                        sessionResult,
                        "SessionResult must not be null",
                    )
                    result.sendResult(sessionResult.extras)
                } catch (exception: CancellationException) {
                    Diagnostics.logWarning(
                        "MLSLegacyStub",
                        "Custom action failed",
                        exception,
                    )
                    result.sendError()
                } catch (exception: ExecutionException) {
                    Diagnostics.logWarning(
                        "MLSLegacyStub",
                        "Custom action failed",
                        exception,
                    )
                    result.sendError()
                } catch (exception: InterruptedException) {
                    Diagnostics.logWarning(
                        "MLSLegacyStub",
                        "Custom action failed",
                        exception,
                    )
                    result.sendError()
                }
            }
            24 -> {
                val browser = target as ResultFuture
                val notifyChildrenChangedTaskArgument = argument as ArrayList<*>
                // Only a Cancellation state cancels the children, each with cancel(false),
                // skipping null slots. In any other state the list is left untouched.
                if (browser.state is Cancellation) {
                    for (i in notifyChildrenChangedTaskArgument.indices) {
                        if (notifyChildrenChangedTaskArgument[i] != null) {
                            (notifyChildrenChangedTaskArgument[i] as PendingFuture<*>).cancel(false)
                        }
                    }
                }
            }
            25 -> {
                val dispatcher = target as SessionCore
                val processDeadCallback = argument as Runnable
                // The callback runs on whatever thread executes this task.
                processDeadCallback.run()
            }
            26 -> {
                val callCallbackTaskTarget = target as SessionCore
                (argument as ResultFuture).set(callCallbackTaskTarget.createResult())
            }
            // The new player becomes current and gets its listener before the bridge connects.
            // playerInfo and available commands are refreshed last from that same player.
            27 -> {
                val controller = target as SessionCore
                val pendingController = argument as PlayerWrapper
                val bridge = controller.bridge
                controller.currentPlayer = pendingController
                val callback = NowPlayingMenuViewModel(controller, pendingController)
                pendingController.addListener(callback)
                controller.playerListener = callback
                // A RemoteException from connect is only logged, and the switch continues, so the
                // session is still set active below.
                try {
                    bridge.stub.connect(0, pendingController)
                } catch (e: RemoteException) {
                    Diagnostics.logError(
                        "MediaSessionImpl",
                        "Exception in using media1 API",
                        e,
                    )
                }
                val compat: StartupViewModel = bridge.compat
                compat.impl.session.setActive(true)
                val iterator = compat.activeListeners.iterator()
                // With no active listeners, execution continues to the playerInfo and command
                // refresh.
                if (iterator.hasNext()) {
                    // Any registered listener fails the cast.
                    iterator.next()
                    throw ClassCastException()
                }
                controller.playerInfo = pendingController.createInfo()
                controller.onCommandsChanged(pendingController.availableCommands())
            }
            28 -> {
                val controllerLegacyStub = target as CompletedFuture
                val command = argument as ResultReceiver
                // Maps the future's outcome to a CommandResult. Success yields the stored result,
                // cancellation yields CommandResult(1), and execution failure or interruption
                // yields CommandResult(-1).
                var customCommandResult: CommandResult
                try {
                    val sessionResult: CommandResult = controllerLegacyStub.value as CommandResult
                    Diagnostics.checkNotNull(
                        sessionResult,
                        "SessionResult must not be null",
                    )
                    customCommandResult = sessionResult
                } catch (e: CancellationException) {
                    Diagnostics.logWarning(
                        "MediaSessionLegacyStub",
                        "Custom command cancelled",
                        e,
                    )
                    customCommandResult = CommandResult(1)
                } catch (e: ExecutionException) {
                    Diagnostics.logWarning(
                        "MediaSessionLegacyStub",
                        "Custom command failed",
                        e,
                    )
                    customCommandResult = CommandResult(-1)
                } catch (e: InterruptedException) {
                    Diagnostics.logWarning(
                        "MediaSessionLegacyStub",
                        "Custom command failed",
                        e,
                    )
                    customCommandResult = CommandResult(-1)
                }
                // Reached after success or any of the three caught exceptions, so the receiver
                // gets exactly one answer on those paths.
                command.send(customCommandResult.resultCode, customCommandResult.extras)
            }
            else -> {
                val sessionService = target as SessionCore
                val intent = argument as Intent
                var controllerInfo = sessionService.currentCaller()
                // With no current caller, a HomeFeedLoader is built from the intent component's
                // package name. When the intent has no component, a fixed service package name is
                // used instead, and the remaining fields are fixed.
                if (controllerInfo == null) {
                    val packageName = intent.component?.packageName ?: "androidx.media3.session.MediaSessionService"
                    controllerInfo =
                        HomeFeedLoader(
                            ProfileSettings(packageName, -1, -1),
                            1004001300,
                            6,
                            false,
                            null,
                            Bundle.EMPTY,
                        )
                }
                val handled: Boolean = sessionService.handleMediaButton(controllerInfo, intent)
                // An unhandled intent is only logged at info level and is not retried.
                if (!handled) {
                    Diagnostics.logInfo("MSessionService", "Ignored unrecognized media button intent.")
                }
            }
        }
    }

    /**
     * Runs kind 10: under lock f, a is called with the Android options only while e is false.
     */
    private fun registerSystemEvents() {
        synchronized((target as SystemEventsBreadcrumbsIntegration).f) {
            if (!target.e) {
                target.a(argument as SentryAndroidOptions)
            }
        }
    }

    /**
     * Runs kind 11 with the same lock-and-flag pattern, but it takes plain SentryOptions.
     */
    private fun registerTempSensor() {
        synchronized((target as TempSensorBreadcrumbsIntegration).f) {
            if (!target.e) {
                target.a(argument as SentryOptions)
            }
        }
    }
}
