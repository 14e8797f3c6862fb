/*
 * Routes many unrelated callback interfaces through one class, where the integer [kind] chosen at
 * construction decides which branch of an override runs and how [first] and [second] are cast.
 * Several overrides (b, createHandlers, d, onEvents, attachCompleter) ignore [kind] and always
 * read the two values the same way. The others switch on it, and most send unknown kinds to their
 * last branch, so an adapter built with a kind that does not match the interface method it is
 * called through fails with a ClassCastException. The three fields are vals set once, and e()
 * builds a kind 9 adapter whose b() reads the options and scope it captured.
 */
package app.dispatch3

import android.os.Bundle
import android.os.Looper
import android.os.RemoteException
import android.text.TextUtils
import android.view.Surface

import analytics.AnalyticsEventTime
import analytics.EventCollector
import analytics.MetricsListener

import compat.QueueItemDescription

import concurrent.ListenableResult

import extractor.StreamExtractor
import extractor.StreamExtractorFactory

import fallback.UnknownSubtitleExtractor

import functions.Action

import futures.FutureCompleter
import futures.FutureResolver

import io.sentry.ILogger
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.e1_2
import io.sentry.k1_2
import io.sentry.l1_2
import io.sentry.m2_2
import io.sentry.n2_2
import io.sentry.o2_2

import media.ActionSheetViewModel
import media.EventFlags
import media.MediaEntry
import media.MediaFormat
import media.PlaybackParams
import media.PlayerListener
import media.PlaylistMetadata
import media.ProfileSettings
import media.ResolveContinuation
import media.TimelineWindow
import media.TrackGroup
import media.TrackParameters

import propagation.PropagationState

import results.Done

import session.CommandGroup
import session.CommandSpec
import session.ControllerAction
import session.HomeFeedLoader
import session.InfoExclusions
import session.LayoutResolver
import session.LegacySessionStub
import session.LibraryParams
import session.LibrarySessionImpl
import session.MusicPlayer
import session.PlayerEventTask
import session.PlayerInfoMerger
import session.PlayerState
import session.ResultCallback
import session.SessionBinder
import session.SessionCommandTask
import session.SessionImpl
import session.SessionOutcome
import session.SessionStub
import session.SessionTask
import session.StartupViewModel
import session.ViewModelHost
import session.WrappedPlayer

import source.LoadData
import source.MediaSourceFactory

import text.SubtitleStreamExtractor

import tracking.EventSet
import tracking.PendingFormat

import util.Diagnostics
import util.EventsListener
import util.Helpers
import util.ItemConsumer
import util.ListenerEvent

import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

// One adapter for many callbacks: [kind] selects the behaviour and how the two
// captured values are read.
class DispatchAdapter(
  val kind: Int,
  val first: Any?,
  val second: Any?,
) : FutureResolver, e1_2, o2_2, io.sentry.instrumentation.file.a_2, m2_2,
  StartupViewModel, ListenerEvent, ViewModelHost,
  ControllerAction, EventsListener, SessionTask, ItemConsumer, StreamExtractorFactory {

  /**
   * Kind 0 is the form attachCompleter expects: the executor in first and the action in second,
   * which attachCompleter casts back to Action.
   */
  constructor(executor: Executor, action: Action) : this(
    kind = 0,
    first = executor,
    second = action as kotlin.jvm.internal.l,
  )

  /**
   * Kind 11 pairs a controller with a command, and dispatch later sends the command with an empty
   * extras bundle.
   */
  constructor(
    c: MusicPlayer,
    d: CommandSpec,
  ) : this(11, c, d) {
    val bundle = Bundle.EMPTY
  }

  /**
   * Kind 19 stores only the stub and the connection hints; the sessionTask argument is not kept.
   */
  constructor(
    sessionManager: LegacySessionStub,
    sessionTask: CommandSpec,
    connectionHints: Bundle?,
  ) : this(19, sessionManager, connectionHints)

  /**
   * Kind 19 connects the controller to the stub's session; every other kind removes a queue item
   * by media id from the player's timeline.
   */
  override fun runFor(controller: HomeFeedLoader) {
    when (kind) {
      19 -> {
        val sessionStub = first as LegacySessionStub
        val connectionHints = second as Bundle?
        val sessionImpl = sessionStub.sessionImpl
        if (connectionHints == null) {
          val bundle = Bundle.EMPTY
        }
        // The controller is connected whether or not connection hints were supplied.
        sessionImpl.connectController(controller)
      }

      else -> {
        val sessionStub = first as LegacySessionStub
        val description = second as QueueItemDescription
        val mediaId = description.mediaId
        // TextUtils.isEmpty is true for both null and "", so either case only logs and removes
        // nothing.
        if (TextUtils.isEmpty(mediaId)) {
          Diagnostics.warn("MediaSessionLegacyStub", "onRemoveQueueItem(): Media ID shouldn't be null")
        } else {
          val player = sessionStub.sessionImpl.player
          // The timeline is read only when command 17 is available; the warning below ties that
          // command to timeline access.
          if (player.isCommandAvailable(17)) {
            val timeline = player.currentTimeline()
            val window = TimelineWindow()
            // Linear scan that removes only the first match: with window ids x, y, y and mediaId
            // y, only index 1 is removed. One TimelineWindow is reused for every getWindow call.
            for (i in 0 until timeline.windowCount()) {
              if (TextUtils.equals(timeline.getWindow(i, window, 0L).mediaItem.mediaId, mediaId)) {
                player.removeItem(i)
                return
              }
            }
            // Returning here means no window matched, which is silent, unlike the missing-command
            // case.
            return
          }
          Diagnostics.warn(
            "MediaSessionLegacyStub",
            "Can't remove item by ID without COMMAND_GET_TIMELINE being available",
          )
        }
      }
    }
  }

  override fun accept(o: Any?) {
    when (kind) {
      3 -> {
        // Kind 3 logs the timestamp and then writes it as text to a marker file in the cache
        // directory.
        val cache: io.sentry.cache.c_2 = first as io.sentry.android.core.cache.a_2
        val options: SentryOptions = second as SentryAndroidOptions
        val args = arrayOfNulls<Any>(1)
        val timestamp = (o as io.sentry.android.core.x_2).d
        args[0] = timestamp
        val logger: ILogger = options.logger
        val level = SentryLevel.DEBUG
        logger.log(level, "Writing last reported ANR marker with timestamp %d", *args)
        val cacheOptions = cache.a_5
        val cacheDirPath = cacheOptions.cacheDirPath
        if (cacheDirPath == null) {
          cacheOptions.logger.log(level, "Cache dir path is null, the ANR marker will not be written")
        } else {
          // FileOutputStream truncates the file, so it only ever holds the latest timestamp.
          val file = File(cacheDirPath, "last_anr_report")
          try {
            FileOutputStream(file).use { stream ->
              stream.write(timestamp.toString().toByteArray(io.sentry.cache.c_2.g))
              stream.flush()
            }
          } catch (e: Throwable) {
            cacheOptions.logger.log(SentryLevel.ERROR, "Error writing the ANR marker to the disk", e)
          }
        }
      }

      // Kind 21 rewrites each track override onto the session's own TrackGroup with the same id
      // before applying the parameters to the player.
      21 -> {
        val stub = first as SessionStub
        var parameters = second as TrackParameters
        val player = o as WrappedPlayer
        val overrides = parameters.overrides
        if (!overrides.isEmpty()) {
          // Overrides are cleared first so that re-added ones replace the old ones instead of
          // being added a second time.
          val builder = parameters.buildUpon().clearOverrides()
          val iterator = overrides.immutableValues().immutableIterator()
          while (iterator.hasNext()) {
            val override = iterator.next() as ResolveContinuation
            val group = override.group
            // Map the override onto the group the session knows under the same id.
            val mappedGroup = stub.playerHolder.trackGroupsById.get(group.id) as TrackGroup?
            if (mappedGroup != null && override.group.length == mappedGroup.length) {
              builder.addOverride(ResolveContinuation(mappedGroup, override.trackIndices))
              continue
            }
            builder.addOverride(override)
          }
          // With no overrides the original parameters reach the player unchanged.
          parameters = builder.build()
        }
        player.setParameters(parameters)
      }

      else -> {
        // The default branch disconnects the controller only while the referenced session still
        // exists and has not been released.
        val stub = first as SessionStub
        val controller = second as HomeFeedLoader
        val sessionImpl = stub.sessionRef.get() as SessionImpl?
        if (sessionImpl != null && !sessionImpl.isReleased()) {
          sessionImpl.disconnect(controller, false)
        }
      }
    }
  }

  /**
   * Fills the propagation context's baggage from options and scope; this method does not check
   * kind.
   */
  override fun b(context: PropagationState) {
    val options = first as SentryOptions
    val scope = second as n2_2
    var baggage = context.baggage as io.sentry.c_2?
    if (baggage == null) {
      baggage = io.sentry.c_2(options.logger)
      context.baggage = baggage
    }
    // Entries are written only while the baggage's b flag is true, and it is set to false at the
    // end, so a second call on the same context writes nothing.
    if (baggage.b) {
      val propagation = scope.q
      val user = scope.b
      val replayId = scope.r
      baggage.k("sentry-trace_id", (propagation.traceId as io.sentry.protocol.t_2).toString())
      baggage.k("sentry-public_key", options.retrieveParsedDsn().b)
      baggage.k("sentry-release", options.release)
      baggage.k("sentry-environment", options.environment)
      // The replay id is added only when it differs from io.sentry.protocol.t_2.b.
      if (!io.sentry.protocol.t_2.b.equals(replayId)) {
        baggage.k("sentry-replay_id", replayId.toString())
      }
      baggage.k("sentry-user_segment", if (user != null) io.sentry.c_2.i(user) else null)
      // These three keys are set with null values here.
      baggage.k("sentry-transaction", null)
      baggage.k("sentry-sample_rate", null)
      baggage.k("sentry-sampled", null)
      baggage.b = false
    }
  }

  /**
   * Always returns exactly one extractor: a parser-backed one when the subtitle factory supports
   * the format, otherwise the fallback for unknown formats.
   */
  override fun createHandlers(): Array<StreamExtractor> {
    val factory = first as MediaSourceFactory
    val format = second as MediaFormat
    return arrayOf<StreamExtractor>(
      if (factory.subtitleParserFactory.supportsFormat(format)) {
        SubtitleStreamExtractor(factory.subtitleParserFactory.createParser(format), format)
      } else {
        UnknownSubtitleExtractor(format)
      },
    )
  }

  /**
   * Kind 5 reads into the buffer and returns what read returns; kind 6 reads one byte; any other
   * kind writes the whole buffer and returns its length.
   */
  override fun call(): Any? {
    return when (kind) {
      5 -> {
        val stream = first as io.sentry.instrumentation.file.e_2
        val buffer = second as ByteArray
        stream.a.read(buffer)
      }

      6 -> {
        val stream = first as io.sentry.instrumentation.file.e_2
        val result = second as AtomicInteger
        // The raw result goes to the AtomicInteger, and the return value marks end of stream: a
        // read of -1 stores -1 and returns 0.
        val read = stream.a.read()
        result.set(read)
        if (read != -1) 1 else 0
      }

      else -> {
        val stream = first as io.sentry.instrumentation.file.f_2
        val buffer = second as ByteArray
        stream.a.write(buffer)
        buffer.size
      }
    }
  }

  /**
   * Ignores kind and first, and reads only the reader held in second.
   */
  override fun d(): Any? {
    val reader = second as k1_2
    // Tries a long first, then a double, then the reader's last fallback.
    return try {
      (reader.b as io.sentry.vendor.gson.stream.a_2).e0()
    } catch (e: Exception) {
      // Each fallback runs only after the previous attempt throws; an exception from the last
      // attempt propagates to the caller.
      val number: Number = try {
        (reader.b as io.sentry.vendor.gson.stream.a_2).b0()
      } catch (e1: Exception) {
        (reader.b as io.sentry.vendor.gson.stream.a_2).f0()
      }
      number
    }
  }

  /**
   * Kind 4 binds a transaction to the scope; any other kind registers a kind 9 adapter with the
   * scope.
   */
  override fun e(scope: n2_2) {
    when (kind) {
      4 -> {
        val listener = first as io.sentry.android.core.internal.gestures.f_2
        val transaction = second as io.sentry.v0_2
        // Holding scope.m makes the null check and scope.e one step for other code that locks the
        // same object, so an existing transaction is never replaced here.
        synchronized(scope.m) {
          if (scope.a == null) {
            scope.e(transaction)
          } else {
            listener.c.logger.log(
              SentryLevel.DEBUG,
              "Transaction '%s' won't be bound to the Scope since there's one already in there.",
              transaction.name,
            )
          }
        }
      }

      else -> {
        val holder = first as l1_2
        val options = second as SentryOptions
        // The new adapter carries options and scope, which are exactly the two values its b()
        // casts.
        holder.a = scope.f(DispatchAdapter(9, options, scope))
      }
    }
  }

  @Throws(RemoteException::class)
  override fun dispatch(binder: SessionBinder, sequence: Int) {
    // Each kind makes one binder call with the controller's stub and the sequence number; kinds
    // other than 10, 11, 12, 13 and 15 send a MediaEntry through setMediaItem.
    when (kind) {
      10 -> {
        val controller = first as MusicPlayer
        val metadata = second as PlaylistMetadata
        binder.setPlaylistMetadata(controller.stub, sequence, metadata.toBundle())
      }

      11 -> {
        val controller = first as MusicPlayer
        val command = second as CommandSpec
        val bundle = Bundle.EMPTY
        binder.sendCommand(controller.stub, sequence, command.toBundle(), bundle)
      }

      12 -> {
        val controller = first as MusicPlayer
        // A null surface is passed through as it is.
        val surface = second as Surface?
        binder.setVideoSurface(controller.stub, sequence, surface)
      }

      13 -> {
        val controller = first as MusicPlayer
        val parameters = second as TrackParameters
        binder.setTrackParameters(controller.stub, sequence, parameters.toBundle())
      }

      15 -> {
        val controller = first as MusicPlayer
        val params = second as PlaybackParams
        val stub = controller.stub
        // The bundle carries only speed and pitch, under the PlaybackParams keys.
        val bundle = Bundle()
        bundle.putFloat(PlaybackParams.KEY_SPEED, params.speed)
        bundle.putFloat(PlaybackParams.KEY_PITCH, params.pitch)
        binder.setPlaybackParams(stub, sequence, bundle)
      }

      else -> {
        val controller = first as MusicPlayer
        val item = second as MediaEntry
        binder.setMediaItem(controller.stub, sequence, item.toBundle(true), true)
      }
    }
  }

  /**
   * Kind 23 forwards a library request; the other kinds run an inner task and chain its result
   * into a SessionTaskStep.
   */
  override fun runTask(sessionImpl: SessionImpl, controller: HomeFeedLoader, sequence: Int): Any? {
    return when (kind) {
      23 -> {
        val query = first as String?
        val params = second as LibraryParams?
        (sessionImpl as LibrarySessionImpl).handleLibraryRequest(controller, query, params)
      }

      24 -> {
        val task = first as SessionTask
        val callback = second as ResultCallback
        // A released session gets an immediate outcome of -100, and the inner task is not run.
        if (sessionImpl.isReleased()) {
          ImmediateFutures.of(SessionOutcome(-100))
        } else {
          // The inner result must be a ListenableResult; the step's last argument is 6 here and 7
          // in the default branch.
          Helpers.chainAsync(
            task.runTask(sessionImpl, controller, sequence) as ListenableResult,
            SessionTaskStep(sessionImpl, controller, callback, 6),
          )
        }
      }

      else -> {
        val task = first as SessionTask
        val commandTask = second as SessionCommandTask
        if (sessionImpl.isReleased()) {
          ImmediateFutures.of(SessionOutcome(-100))
        } else {
          Helpers.chainAsync(
            task.runTask(sessionImpl, controller, sequence) as ListenableResult,
            SessionTaskStep(sessionImpl, controller, commandTask, 7),
          )
        }
      }
    }
  }

  override fun onControllerUpdate(controller: MusicPlayer) {
    when (kind) {
      17 -> {
        var info = first as PlayerState
        var exclusions = second as InfoExclusions
        // Updates reaching a disconnected controller are dropped.
        if (controller.isConnected()) {
          val pendingInfo = controller.pendingInfo
          if (pendingInfo != null) {
            val pendingExclusions = controller.pendingExclusions
            if (pendingExclusions != null) {
              // A stored pending update is merged under the new one, so nothing it carried is
              // lost.
              val pair = PlayerInfoMerger.merge(
                pendingInfo, pendingExclusions, info, exclusions, controller.availableCommands,
              )
              info = pair.first as PlayerState
              exclusions = pair.second as InfoExclusions
            }
          }
          val unchanged: Int? = null
          // Pending state is cleared first and set again below only if results are still
          // outstanding.
          controller.pendingInfo = null
          controller.pendingExclusions = null
          // While results are pending, keep the update until they arrive.
          if (!controller.pendingResults.isEmpty()) {
            controller.pendingInfo = info
            controller.pendingExclusions = exclusions
          } else {
            val oldInfo = controller.playerInfo
            val newInfo = PlayerInfoMerger.merge(
              oldInfo, InfoExclusions.NONE, info, exclusions, controller.availableCommands,
            ).first as PlayerState
            controller.playerInfo = newInfo
            // A discontinuity is reported only if either position info changed.
            val discontinuityReason: Int? =
              if (oldInfo.oldPositionInfo.equals(info.oldPositionInfo) &&
                oldInfo.newPositionInfo.equals(info.newPositionInfo)
              ) null else Integer.valueOf(newInfo.discontinuityReason)
            val mediaItemTransitionReason: Int? =
              if (!Helpers.areEqual(oldInfo.currentItem(), newInfo.currentItem())) Integer.valueOf(newInfo.transitionReason) else null
            val timelineChangeReason: Int? =
              if (!oldInfo.timeline.equals(newInfo.timeline)) Integer.valueOf(newInfo.timelineChangeReason) else null
            val oldPlaybackState = oldInfo.playbackState
            val newPlaybackState = newInfo.playbackState
            // A null reason means that aspect did not change; for example an old state of 2 and a
            // new state of 3 report 3, and equal states with equal flags report null.
            controller.updatePlayerInfo(
              oldInfo,
              newInfo,
              timelineChangeReason,
              if (oldPlaybackState != newPlaybackState || oldInfo.playbackFlag != newInfo.playbackFlag) Integer.valueOf(newPlaybackState) else unchanged,
              discontinuityReason,
              mediaItemTransitionReason,
            )
          }
        }
      }

      else -> {
        // This branch applies a new session command group and player command set, then recomputes
        // the available commands and the layout.
        val commandGroup = first as CommandGroup
        val commands = second as ActionSheetViewModel
        val sessionController = controller.controller
        if (controller.isConnected()) {
          val sameCommands = Helpers.areEqual(controller.playerCommandsFromSession, commands)
          val sameGroup = Helpers.areEqual(controller.sessionCommandSet, commandGroup)
          if (!sameCommands || !sameGroup) {
            controller.sessionCommandSet = commandGroup
            val commandsChanged: Boolean
            if (!sameCommands) {
              controller.playerCommandsFromSession = commands
              val previousCommands = controller.availableCommands
              // Available commands are the intersection with the player's commands, so new session
              // commands can leave commandsChanged false.
              controller.availableCommands = MusicPlayer.intersect(commands, controller.playerCommandsFromPlayer)
              commandsChanged = !controller.availableCommands.equals(previousCommands)
            } else {
              commandsChanged = false
            }
            val layoutChanged: Boolean
            // The layout is recomputed only when the group or the available commands changed.
            if (sameGroup && !commandsChanged) {
              layoutChanged = false
            } else {
              val previousLayout = controller.resolvedLayout
              controller.resolvedLayout = LayoutResolver.resolve(controller.rawLayout, commandGroup, controller.availableCommands)
              layoutChanged = !controller.resolvedLayout.equals(previousLayout)
            }
            if (commandsChanged) {
              controller.listeners.queueEvent(13, PlayerEventTask(controller, 14))
            }
            if (!sameGroup) {
              // Both notifications must run on the app handler's looper thread; checkState
              // enforces this.
              Diagnostics.checkState(Looper.myLooper() == sessionController.appHandler.looper)
              val pending = sessionController.pendingFlush
              pending.listener.notifyChange(pending.owner, false)
            }
            if (layoutChanged) {
              Diagnostics.checkState(Looper.myLooper() == sessionController.appHandler.looper)
              sessionController.pendingFlush.dispatchPending()
            }
          }
        }
      }
    }
  }

  /**
   * Kind 14 forwards a media item transition to a PlayerListener; other kinds record a pending
   * format on a MetricsListener.
   */
  override fun invoke(o: Any?) {
    when (kind) {
      14 -> {
        val item = first as MediaEntry?
        val reason = second as Int?
        (o as PlayerListener).onItemTransition(reason, item)
      }

      else -> {
        val eventTime = first as AnalyticsEventTime
        val loadData = second as LoadData
        val listener = o as MetricsListener
        val periodId = eventTime.periodId
        // Without a period id nothing is recorded.
        if (periodId != null) {
          val format = loadData.trackFormat as MediaFormat
          val sessionTracker = listener.sessionTracker
          val timeline = eventTime.timeline
          val sessionId = sessionTracker.getSessionForPeriod(timeline, periodId)
          val pending = PendingFormat(format, sessionId)
          val trackType = loadData.trackType
          // Track types 0 and 2 set the video slot, 1 the audio slot and 3 the text slot; any
          // other value, such as 5, returns without recording.
          if (trackType != 0) {
            if (trackType == 1) {
              listener.pendingAudioFormat = pending
              return
            }
            if (trackType != 2) {
              if (trackType != 3) {
                return
              }
              listener.pendingTextFormat = pending
              return
            }
          }
          listener.pendingVideoFormat = pending
        }
      }
    }
  }

  /**
   * Ignores kind and passes the collector's event times with the flags to the listener.
   */
  override fun onEvents(o: Any?, flags: EventFlags) {
    val collector = first as EventCollector
    val player = second as ProfileSettings
    val events = EventSet(flags, collector.eventTimes)
    (o as MetricsListener).onPlayerEvents(player, events)
  }

  /**
   * Runs the action on the executor and returns Done.VALUE at once without waiting for completion.
   */
  override fun attachCompleter(completer: FutureCompleter): Any? {
    val executor = first as Executor
    val block = second as kotlin.jvm.internal.l
    val cancelled = AtomicBoolean(false)
    // The flag is shared between the cancel listener and the task, which both receive the same
    // AtomicBoolean.
    val cancelListener = CancelFlag(cancelled, 1)
    val cancellationFuture = completer.cancellationFuture
    if (cancellationFuture != null) {
      // The listener is added only when there is a cancellation future, and it runs on the direct
      // executor.
      cancellationFuture.addListener(cancelListener, DirectExecutor.INSTANCE)
    }
    executor.execute(CompleterTask(cancelled, completer, block as Action))
    return Done.VALUE
  }
}
