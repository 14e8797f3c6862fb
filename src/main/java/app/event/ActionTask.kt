/*
 * Wraps a no-argument callback whose behaviour is picked by switchId, with its inputs held in four
 * untyped slots (owner, first, second, third) that invoke casts back to the types the chosen
 * branch expects. The constructors fill the slots in different orders, so which slot holds a given
 * value depends on the branch. Two constructors fix switchId at 0 and 7. The branches cover
 * opening a ticket URL, submitting form values, queuing a hero work's tracks, adding a track's
 * album to the library, confirming or changing a value from a dialog, moving a WorkSpec to the
 * foreground, and starting a loading or restoring coroutine.
 */
package app.event

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.viewModelScope
import androidx.work.impl.foreground.SystemForegroundService
import analytics.AnalyticsEvent
import analytics.AnalyticsManager
import app.callbacks.CoroutineTask
import app.events3.ManageSubscriptionViewModel
import app.events3.SubscriptionViewModel
import app.events3.ReadyState
import app.home.DiscoverViewModel
import app.music.playback.MusicTrack
import app.playback2.ActionCoroutine
import app.playback2.LibraryState
import app.playback2.PlaybackViewModel
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.data.dto.EventDto
import com.ixrolin.xiang.data.dto.HeroWorkDto
import java.util.UUID

// Shared no-argument callback; switchId selects which action runs with the captured values.
class ActionTask : () -> Any? {
    /**
     * Chooses the branch in invoke; any value other than 0 to 7 falls through to the else branch.
     */
    @JvmField val switchId: Int
    /**
     * The slots are untyped, so a value of the wrong type for the chosen switchId only fails with
     * ClassCastException when invoke runs, not at construction.
     */
    @JvmField val owner: Any?
    @JvmField val first: Any?
    @JvmField val third: Any?
    @JvmField val second: Any?

    constructor(switchId: Int, owner: Any?, first: Any?, third: Any?, second: Any?, flag: Boolean) {
        this.switchId = switchId
        this.owner = owner
        this.first = first
        this.third = third
        this.second = second
    }

    /**
     * Takes second before third, unlike the first constructor, so callers must match the order
     * each branch casts.
     */
    constructor(owner: Any?, first: Any?, second: Any?, third: Any?, switchId: Int) {
        this.switchId = switchId
        this.owner = owner
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * The two strings go into third and owner, which is where branch 4 and the else branch read
     * them.
     */
    constructor(third: String?, owner: String?, first: Function<*>, second: y0.v0_2<Boolean>, switchId: Int) {
        this.switchId = switchId
        this.third = third
        this.owner = owner
        this.first = first
        this.second = second
    }

    /**
     * Fixes switchId at 0 and places context in second and url in third, matching the casts in
     * branch 0.
     */
    constructor(analytics: AnalyticsManager, event: EventDto, continuation: sf.b_2?, context: Context, url: String) {
        this.switchId = 0
        this.owner = analytics
        this.first = event
        this.second = context
        this.third = url
    }

    /**
     * Fixes switchId at 7; the restored message goes to third and the nothing-restored message to
     * first.
     */
    constructor(viewModel: SubscriptionViewModel, restoredMessage: String, nothingMessage: String, unsupportedMessage: String) {
        this.switchId = 7
        this.owner = viewModel
        this.third = restoredMessage
        this.first = nothingMessage
        this.second = unsupportedMessage
    }

    override fun invoke(): Any? {
        when (switchId) {
            // The analytics event is recorded before the launch, so it is counted even when no
            // activity can open the URL.
            0 -> { val analytics = owner as AnalyticsManager; val event = first as EventDto; val context = second as Context; val url = third as String
                analytics.trackEvent(
                    "buy_ticket",
                    AnalyticsEvent.Interaction,
                    mapOf(Pair("event_id", event.eventId))
                )
                // runCatching captures any Throwable from startActivity; FLAG_ACTIVITY_NEW_TASK
                // lets the launch work from a context that is not an Activity.
                val failure = runCatching {
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(url)
                        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                }.exceptionOrNull()
                // A missing handler for the URL is swallowed and yields Unit; any other failure is
                // rethrown.
                if (failure is ActivityNotFoundException)
                    return Unit
                return if (failure != null) throw failure else Unit

            }
            // Normalises the inputs before submitting: a number of 0 or below becomes null (0
            // gives null, 3 stays 3), blank text such as "  " becomes null, and the flag passes
            // through unchanged.
            1 -> { val onSubmit = owner as (Int?, String?, Boolean) -> Any?; val numberState = first as y0.v0_2<Int>; val textState = second as y0.v0_2<String>; val flagState = third as y0.v0_2<Boolean>
                onSubmit.invoke(
                    numberState.value.takeIf { it > 0 },
                    textState.value.takeIf { it.isNotBlank() },
                    flagState.value
                )
                return Unit

            }
            // Queues the whole track list keyed by the hero's closest event id and starts the
            // first track at once.
            2 -> { val viewModel = owner as DiscoverViewModel; val tracks = first as ArrayList<MusicTrack>; val hero = second as HeroWorkDto; val heroes = third as ArrayList<HeroWorkDto>
                viewModel.player.playQueue(
                    tracks,
                    hero.closestEvent.id, autoplayFirst = true,
                )
                // Counts are sent as strings, e.g. 3 heroes and 12 tracks give "3" and "12".
                viewModel.analytics.trackEvent(
                    "play_work",
                    AnalyticsEvent.Playback,
                    mapOf(
                        Pair("work_mbid", hero.workMbid),
                        Pair("source", "discover_hero"),
                        Pair("queued_heroes", heroes.size.toString()),
                        Pair("queued_tracks", tracks.size.toString()),
                    ),
                )
                return Unit

            }
            3 -> { val viewModel = owner as PlaybackViewModel; val track = first as MusicTrack; val menuExpanded = second as y0.v0_2<Boolean>; val selectedAlbumId = third as y0.f2_2<String?>
                // The menu closes first, whichever way the branch ends.
                menuExpanded.value = false
                val albumId = selectedAlbumId.value
                val appContext = viewModel.context
                val workMbid = track.workMbid
                // Without a workMbid the branch only shows an error; no album lookup happens.
                if (workMbid == null) {
                  viewModel.errorBus.showWithAction(appContext.getString(R.string.nowplaying_more_menu_work_unidentified))
                } else {
                  // Fall back to the track's own album when none was picked.
                  val resolvedAlbumId = albumId ?: track.appleMusicAlbumId
                  // When neither the picked album nor the track's own album is known, an error is
                  // shown instead.
                  if (resolvedAlbumId == null) {
                    viewModel.errorBus.showWithAction(appContext.getString(R.string.nowplaying_more_menu_album_unavailable))
                  } else {
                    // The status is set to AddingToLibrary before the ActionCoroutine carrying
                    // workMbid and the resolved album id is handed to pg.b0_2.v with the view
                    // model's scope.
                    viewModel.mutableStatus.l(null, LibraryState.AddingToLibrary)
                    pg.b0_2.v(viewModel.viewModelScope, null, null, ActionCoroutine(viewModel, workMbid, resolvedAlbumId, null, 0), 3)
                  }
                };

                return Unit

            }
            4 -> { val firstValue = third as String?; val secondValue = owner as String?; val onConfirm = first as (String?, String?) -> Any?; val dialogVisible = second as y0.v0_2<Boolean>
                // The dialog holder is passed with false before the callback, so it is handled
                // even when either value is null.
                android.support.v4.media.session.h_2.e(dialogVisible, false)
                // onConfirm runs only when both values are non-null.
                if (firstValue != null && secondValue != null) onConfirm.invoke(
                    firstValue,
                    secondValue
                )
                return Unit

            }
            // Moves the work identified by id to the foreground using the given foreground info,
            // and throws IllegalStateException when updater.c.n returns null for the id or
            // workSpec.b.f() is true.
            5 -> { val updater = owner as p8.m; val id = first as UUID; val foregroundInfo = third as f8.m; val context = second as Context
                val uuidString = id.toString()
                val workSpec = updater.c.n(uuidString)
                if (workSpec == null || workSpec.b.f())
                  throw IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.")
                val processor = updater.b
                // Runs under processor.k so that taking the entry out of processor.g, storing it
                // in processor.f and starting the service happen as one step.
                synchronized(processor.k) {
                  f8.w_2.d().e(g8.f_2.l, "Moving WorkSpec ($uuidString) to the foreground")
                  val remove = processor.g.remove(uuidString) as g8.g0_2?
                  if (remove != null) {
                    // The lock tagged ProcessorForegroundLck is created and acquired only while
                    // processor.a is null, so later moves reuse it.
                    if (processor.a == null) {
                      val foreground =
                        p8.j_2.a(processor.b, "ProcessorForegroundLck")
                      processor.a =
                        foreground
                      foreground.acquire()
                    }
                    processor.f[uuidString] = remove
                    val intent = n8.a_2.a(processor.b, b2.c_2.K(remove.a_5), foregroundInfo)
                    val serviceCompat = processor.b
                    serviceCompat.startForegroundService(intent)
                  }
                };
                // After the synchronized block, an ACTION_NOTIFY intent carrying the notification
                // id, service type, notification, WorkSpec id and generation is sent to
                // SystemForegroundService.
                val generationalId = b2.c_2.K(workSpec)
                val tag = n8.a_2.j
                val notifyIntent = Intent(context, SystemForegroundService::class.java)
                notifyIntent.setAction("ACTION_NOTIFY")
                notifyIntent.putExtra("KEY_NOTIFICATION_ID", foregroundInfo.a)
                notifyIntent.putExtra("KEY_FOREGROUND_SERVICE_TYPE", foregroundInfo.b)
                notifyIntent.putExtra("KEY_NOTIFICATION", foregroundInfo.c)
                notifyIntent.putExtra("KEY_WORKSPEC_ID", generationalId.a)
                notifyIntent.putExtra("KEY_GENERATION", generationalId.b)
                context.startService(notifyIntent)
                // Returns null, unlike the other branches, which return Unit.
                return null

            }
            6 -> { val viewModel = owner as ManageSubscriptionViewModel; val onDone = first as () -> Unit; val failureMessage = third as String; val dialogVisible = second as y0.v0_2<Boolean>
                // The dialog closes even when a load is already running.
                dialogVisible.value = false
                // The guard and setting _loading to true before launching keep a second tap from
                // starting another CoroutineTask.
                if (!viewModel._loading.value) {
                  viewModel._loading.l(null, true)
                  pg.b0_2.v(viewModel.viewModelScope, null, null,
                    CoroutineTask(viewModel, onDone, failureMessage, null, 14), 3
                  );
                };

                return Unit

            }
            7 -> { val viewModel = owner as SubscriptionViewModel; val restoredMessage = third as String; val nothingMessage = first as String; val unsupportedMessage = second as String
                val currentState = viewModel.uiStateMutable.value as? ReadyState
                // Acts only on a ReadyState that is not already restoring; setting isRestoring
                // first makes repeated taps no-ops.
                if (currentState != null && !currentState.isRestoring) {
                  viewModel.uiStateMutable.l(null, currentState.copy(isRestoring = true))
                  pg.b0_2.v(viewModel.viewModelScope, null, null,
                    androidx.lifecycle.e0_2(viewModel, restoredMessage, nothingMessage, null, 26), 3
                  );
                }

                return Unit

            }
            else -> { val newValue = third as String?; val currentValue = owner as String?; val onChange = first as (String?) -> Unit; val dialogVisible = second as y0.v0_2<Boolean>
                // Closes the dialog and calls onChange only when the value differs, e.g. "a" to
                // "a" only closes, while "a" to null calls onChange(null).
                dialogVisible.value = false
                if (newValue != currentValue) {
                  onChange.invoke(newValue)
                };

                return Unit

            }
        }
    }
}
