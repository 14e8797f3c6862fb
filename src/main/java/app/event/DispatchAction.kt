/*
 * Packs UI actions into one zero-argument callable whose integer opcode picks the work to run and
 * how the three untyped slots are read. Each branch casts the slots to the types it expects, then
 * changes Compose state, calls a view model, launches a coroutine or starts an Android activity.
 * The branches cover event filtering and hiding, opening podcast and web links, playing curated
 * cards, performer and work likes, feedback and subscription submission, paywall routing,
 * permissions, clipboard, sharing, social feed refreshes and unfollowing. One branch writes
 * WorkManager progress inside a database transaction. Callers must build each instance with the
 * slot order its opcode expects, or the casts throw ClassCastException.
 */
package app.event

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.viewModelScope
import androidx.work.Data
import androidx.work.Logger
import androidx.work.WorkInfo
import androidx.work.impl.model.WorkProgress
import androidx.work.impl.utils.WorkProgressUpdater
import app.events3.FormViewModel
import account.ReadyState
import app.events3.SubscriptionViewModel
import analytics.AnalyticsEvent
import com.ixrolin.xiang.data.dto.EventDto
import com.ixrolin.xiang.data.dto.EventProgramCardDto
import com.ixrolin.xiang.data.dto.PodcastEpisodeDto
import com.ixrolin.xiang.data.dto.SingleWorkCardDto
import com.ixrolin.xiang.ui.navigation.Route
import app.composer.SuspendLambdaTask
import app.nowplaying.like.FavoriteActionCoroutine
import app.anim.spec.FeedRequestCoroutine
import app.home.DiscoverViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import locale.pickByLanguage
import membership.ExpiredState
import membership.NoneState
import membership.NudgeSoonState
import music.ActionHolder
import app.music.playback.MusicTrack
import permissions.PermissionRequester
import app.dispatch2.PlaybackState
import app.social.FeedViewModel
import app.social.FollowListViewModel
import app.social.SocialFeedViewModel
import app.social.SocialViewModel
import app.social.ViewModelLoader
import status.AppSettings
import status.AppleMusicStore
import status.CalendarPermission
import status.WebLink
import tasks.CoroutineTask
import app.playback2.PerformerLikeEntry
import track.SubscriptionTask
import app.playback2.TrackResolveViewModel
import workdetail.WorkReadyState
import java.util.UUID

/**
 * The meaning of first, second and third depends wholly on opcode, so a branch's casts define its
 * contract; adding a branch means choosing an unused opcode, since any value above 21 falls into
 * the unfollow branch.
 */
class DispatchAction(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val opcode: Int,
) : () -> Any? {

    // Takes the state holder third and stores it as [second].
    constructor(first: Any?, third: Any?, second: MutableState<*>, opcode: Int) :
        this(first, second, third, opcode)

    /**
     * Fixes the opcode to 13 and maps state, tab and onNavigate into the first, second and third
     * slots that branch reads.
     */
    constructor(
        state: ReadyState,
        tab: String,
        extraCallback: (Any?) -> Any?,
        onNavigate: (Any?) -> Any?,
    ) : this(state, tab, onNavigate, 13)

    /**
     * Returns Unit from every branch except the WorkManager progress branch, which returns null.
     */
    override fun invoke(): Any? {
        when (opcode) {
            0 -> {
                val period = first as EventPeriod
                val periodState = second as MutableState<EventPeriod>
                val selectionState = third as MutableState<Set<String>?>
                periodState.value = period
                // Switching to the past period drops the first element of the selection in
                // iteration order, so {a, b, c} becomes {b, c}; a null selection stays null.
                if (period == EventPeriod.Past) {
                    selectionState.value = selectionState.value?.drop(1)?.toSet()
                }
                return Unit
            }
            1 -> {
                val viewModel = first as EventsViewModel2
                val eventId = third as String
                val dialogState = second as MutableState<Any?>
                viewModel.hideEvent(eventId)
                dialogState.value = null
                return Unit
            }
            2 -> {
                val dto = first as PodcastEpisodeDto
                val platform = second as String
                val context = third as Context
                // Picks the first non-blank link in this order: the Apple link when the platform
                // is "apple", then the deep link, then the Apple link for any platform; with
                // platform "spotify", a blank deep link and a set Apple link, the Apple link is
                // used.
                val url: String? = run {
                    val appleUrl = dto.applePodcastsUrl
                    if (platform == "apple" && appleUrl != null && !appleUrl.isBlank()) {
                        return@run dto.applePodcastsUrl
                    }
                    val deepLink = dto.deepLinkUrl
                    if (deepLink != null && !deepLink.isBlank()) {
                        return@run deepLink
                    }
                    val fallback = dto.applePodcastsUrl
                    if (fallback != null && !fallback.isBlank()) fallback else null
                }
                if (url != null) {
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(url),
                    ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    val error = runCatching { context.startActivity(intent) }.exceptionOrNull()
                    // A device with no app for the link is ignored quietly, while any other launch
                    // failure still propagates to the caller.
                    if (error != null && error !is ActivityNotFoundException) throw error
                }
                return Unit
            }
            3 -> {
                val scope = first as CoroutineScope
                val index = second as MutableState<Int>
                val playbackState = third as PlaybackState
                // A negative index means no item is selected, so -1 skips the launch.
                if (index.value >= 0) {
                    scope.launch(block = SuspendLambdaTask(playbackState, index, null, 1))
                }
                return Unit
            }
            4 -> {
                val context = first as Context
                val dialogState = second as MutableState<Any?>
                val url = third as String
                // The dialog is cleared before the blank check, so it closes even when there is no
                // link to open.
                dialogState.value = null
                if (!url.isBlank()) {
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(url),
                    ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    val error = runCatching { context.startActivity(intent) }.exceptionOrNull()
                    if (error != null && error !is ActivityNotFoundException) throw error
                }
                return Unit
            }
            5 -> {
                val viewModel = first as DiscoverViewModel
                val list = second as ArrayList<Any?>
                val dto = third as EventProgramCardDto
                // Playback starts at position 0 of the prepared list; the third argument is false
                // for event programs and true for single works.
                viewModel.player.playFrom(0, list, false)
                viewModel.analytics.trackEvent(
                    "play_event",
                    AnalyticsEvent.Playback,
                    mapOf(
                        "event_id" to dto.eventId,
                        "source" to "discover_curated",
                    ),
                )
                return Unit
            }
            6 -> {
                val viewModel = first as DiscoverViewModel
                val list = second as ArrayList<Any?>
                val dto = third as SingleWorkCardDto
                viewModel.player.playFrom(0, list, true)
                viewModel.analytics.trackEvent(
                    "play_work",
                    AnalyticsEvent.Playback,
                    mapOf(
                        "work_mbid" to dto.workMbid,
                        "source" to "discover_curated",
                    ),
                )
                return Unit
            }
            7 -> {
                val viewModel = first as TrackResolveViewModel
                val track = third as MusicTrack
                (second as MutableState<Any?>).value = null
                viewModel.onTrackSelected(track)
                return Unit
            }
            8 -> {
                val onDismiss = first as () -> Any?
                val viewModel = second as TrackResolveViewModel
                val entry = third as PerformerLikeEntry
                onDismiss()
                val mbid = entry.mbid
                val mutable = viewModel.mutableUiState
                val uiState = mutable.value
                var target: PerformerLikeEntry? = null
                // Only the first performer with a matching mbid is captured for the coroutine, but
                // the map below flips the flag on every entry that shares the mbid.
                for (candidate in uiState.performers) {
                    if (candidate.mbid == mbid) {
                        target = candidate
                        break
                    }
                }
                if (target != null) {
                    // The debounce value and the pre-flip state are read before the state is
                    // written, so the coroutine gets the values from before this tap.
                    val gen = viewModel.debounce
                    val prevLiked = target.isLiked
                    // Optimistically flip the like flag; the coroutine persists it.
                    mutable.value = uiState.copy(
                        performers = uiState.performers.map { performer ->
                            if (performer.mbid == mbid) performer.copy(isLiked = !prevLiked) else performer
                        },
                    )
                    viewModel.viewModelScope.launch(
                        block = FavoriteActionCoroutine(viewModel, gen, uiState, prevLiked, mbid, target, null),
                    )
                }
                return Unit
            }
            9 -> {
                val onDismiss = first as () -> Any?
                val viewModel = second as TrackResolveViewModel
                val track = third as MusicTrack
                onDismiss()
                val mutable = viewModel.mutableUiState
                val uiState = mutable.value
                val workMbid = uiState.workMbid
                // Without a work mbid there is nothing to like, so the tap only dismisses.
                if (workMbid != null) {
                    val gen = viewModel.debounce
                    val prevLiked = uiState.workLiked
                    mutable.value = uiState.copy(workLiked = !prevLiked)
                    viewModel.viewModelScope.launch(
                        block = FavoriteActionCoroutine(viewModel, gen, uiState, workMbid, prevLiked, track, null),
                    )
                }
                return Unit
            }
            10 -> {
                val onNavigate = first as (Any?) -> Any?
                val eventId = third as String
                (second as MutableState<Boolean>).value = false
                onNavigate(Route.EventDetail(eventId))
                return Unit
            }
            11 -> {
                val updater = first as WorkProgressUpdater
                val id = second as UUID
                val data = third as Data
                val workSpecId = id.toString()
                val tag = WorkProgressUpdater.TAG
                // Progress is keyed by the WorkSpec id as a string.
                Logger.get().debug(tag, "Updating progress for " + id + " (" + data + ")")
                val database = updater.mWorkDatabase
                // The lookup, the state check and the insert run in one transaction, so the state
                // read and the progress write stay consistent.
                database.beginTransaction()
                try {
                    val workSpec = database.workSpecDao().getWorkSpec(workSpecId)
                        ?: throw IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.")
                    // Progress is stored only while the work is RUNNING; in any other state it is
                    // dropped with a warning, and the transaction still commits.
                    if (workSpec.state == WorkInfo.State.RUNNING) {
                        database.workProgressDao().insert(WorkProgress(workSpecId, data))
                    } else {
                        Logger.get().warning(
                            tag,
                            "Ignoring setProgressAsync(...). WorkSpec ($workSpecId) is not in a RUNNING state.",
                        )
                    }
                    // Reached only when nothing threw, so a missing WorkSpec or failed insert
                    // leaves the transaction unmarked and endTransaction rolls it back.
                    database.setTransactionSuccessful()
                } catch (th: Throwable) {
                    // The error is logged and rethrown, so the caller still sees the failure.
                    Logger.get().error(tag, "Error updating Worker progress", th)
                    throw th
                } finally {
                    database.endTransaction()
                }
                return null
            }
            12 -> {
                val viewModel = first as FormViewModel
                val thanksMessage = second as String
                val failureMessage = third as String
                val mutable = viewModel.formStateMutable
                val formState = mutable.value
                // Surrounding whitespace is trimmed, so feedback of only spaces counts as empty
                // and nothing is sent.
                val text = formState.feedback.trim().toString()
                // The isSubmitting check blocks a second submission while one is still running.
                if (text.length != 0 && !formState.isSubmitting) {
                    do {
                        val current = mutable.value
                    } while (!mutable.compareAndSet(current, current.copy(isSubmitting = true)))
                    viewModel.viewModelScope.launch(
                        block = CoroutineTask(viewModel, text, thanksMessage, failureMessage, null, 15),
                    )
                }
                return Unit
            }
            13 -> {
                val state = first as ReadyState
                val tab = second as String
                val onNavigate = third as (Any?) -> Any?
                val access = state.entitlement.resolveAccessState()
                // Navigation is skipped only when the tab is "patron" and the user has no
                // entitlement; any other tab, or any existing access state, opens the paywall.
                if (tab != "patron" || access != NoneState.INSTANCE) {
                    // An access state that is expiring soon or already expired is tagged
                    // "renewal_nudge", so tab "patron" with an expired membership navigates with
                    // that source, while any other state uses "patron_upgrade".
                    val source: String = if (access is NudgeSoonState || access == ExpiredState.INSTANCE) {
                        "renewal_nudge"
                    } else {
                        "patron_upgrade"
                    }
                    onNavigate(Route.Paywall(source))
                }
                return Unit
            }
            14 -> {
                val viewModel = first as SubscriptionViewModel
                val onDone = third as () -> Any?
                (second as MutableState<Boolean>).value = false
                val mutable = viewModel.uiStateMutable
                val readyState = mutable.value as? ReadyState
                // A sign-out already in progress blocks a second one; when the state is not ready
                // there is no flag to check, so the task still launches.
                if (readyState == null || !readyState.isSigningOut) {
                    if (readyState != null) {
                        // Any earlier error message is cleared before the new attempt, so a stale
                        // error is not shown while the task runs.
                        mutable.value = readyState.copy(errorMessage = null)
                    }
                    viewModel.viewModelScope.launch(block = SubscriptionTask(viewModel, onDone, null, 21))
                }
                return Unit
            }
            15 -> {
                val handler = second as ActionHolder
                val context = third as Context
                // The target object decides the action, and targets this branch does not handle do
                // nothing.
                when (first) {
                    CalendarPermission -> {
                        handler.action.invoke()
                    }
                    AppleMusicStore -> {
                        // The store scheme is tried first so an installed store app can open the
                        // listing.
                        val intent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.apple.android.music"),
                        )
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        try {
                            context.startActivity(intent)
                        } catch (e: Throwable) {
                            // No store app: open the store page in the browser instead.
                            val fallback = Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=com.apple.android.music"),
                            )
                            fallback.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            context.startActivity(fallback)
                        }
                    }
                    // These targets are handled by the permission branch or not at all, so nothing
                    // happens here.
                    AppSettings, WebLink -> {}
                }
                return Unit
            }
            16 -> {
                val requester = second as PermissionRequester
                val context = third as Context
                when (first) {
                    CalendarPermission -> {
                        // Only read access to the calendar is requested here.
                        requester.request(Manifest.permission.READ_CALENDAR)
                    }
                    AppSettings -> {
                        val intent = Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        )
                        // The package URI points the settings screen at this app's own details
                        // page, where the user can grant a permission that was denied.
                        intent.data = Uri.fromParts("package", context.packageName, null)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        context.startActivity(intent)
                    }
                    // These targets belong to the other branch or need no action, so nothing
                    // happens here.
                    WebLink, AppleMusicStore -> {}
                }
                return Unit
            }
            17 -> {
                val clipboard = first as ClipboardManager
                val text = third as String
                val copiedAt = second as MutableState<Long>
                clipboard.setText(AnnotatedString(text))
                // The time of the copy is stored instead of a flag, so UI that reads it can tell
                // one copy from the next by its value.
                copiedAt.value = System.currentTimeMillis()
                return Unit
            }
            18 -> {
                val context = first as Context
                val state = second as WorkReadyState
                val language = third as String
                val info = state.info
                val mbid = info.mbid
                // Uses the title that matches the language, and falls back to the plain title when
                // pickByLanguage returns null.
                val title = info.titleZh.pickByLanguage(info.titleEn, language, null) ?: info.title
                // The share text is the title, a newline, then the share link ending in the work's
                // mbid.
                val shareText = buildString {
                    append(title)
                    append("\n")
                    append("https://app.example/share/work/")
                    append(mbid)
                }
                // The chooser is titled with the same string as the subject, so the user picks the
                // target app for a plain-text share.
                val intent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_SUBJECT, title)
                    putExtra(Intent.EXTRA_TEXT, shareText)
                }
                context.startActivity(Intent.createChooser(intent, title))
                return Unit
            }
            19 -> {
                val discordAction = first as (() -> Any?)?
                val backstageCard = second as (String) -> Any?
                val dto = third as EventDto
                // When a Discord action is supplied it takes priority, and the backstage card
                // callback receives the event id only when it is absent.
                if (discordAction != null) {
                    discordAction.invoke()
                } else {
                    backstageCard.invoke(dto.eventId)
                }
                return Unit
            }
            20 -> {
                val socialViewModel = first as SocialViewModel
                val me = second as FeedViewModel
                val mine = third as SocialFeedViewModel
                // All three feeds are reloaded together.
                socialViewModel.refresh()
                // The timestamp is reset before the launch, so it is already cleared when the feed
                // request starts.
                me.lastUpdated = 0L
                me.viewModelScope.launch(block = FeedRequestCoroutine(me, null, 8))
                // Clearing lastId and lastSyncTime before the launch means the request starts with
                // no paging cursor or sync time.
                mine.lastId = null
                mine.lastSyncTime = 0L
                mine.viewModelScope.launch(block = FeedRequestCoroutine(mine, null, 6))
                return Unit
            }
            21 -> {
                val scope = first as CoroutineScope
                val visible = second as MutableState<Boolean>
                val socialViewModel = third as SocialViewModel
                // The sheet is hidden first, then the loader runs in the supplied scope instead of
                // the view model's own.
                visible.value = false
                scope.launch(block = ViewModelLoader(socialViewModel, null, 0))
                return Unit
            }
            else -> {
                val viewModel = first as FollowListViewModel
                val handle = third as String
                val dialogState = second as MutableState<Any?>
                val stateFlow = viewModel.stateFlow
                // The entries from before the removal are kept and passed to the coroutine along
                // with the handle.
                val oldEntries = stateFlow.value.entries
                // Remove the unfollowed handle and decrement the count atomically.
                do {
                    val current = stateFlow.value
                    // Handles match without regard to case, so removing "Alice" also drops an
                    // entry stored as "alice".
                    val remaining = current.entries.filterNot { entry ->
                        entry.handle.equals(handle, ignoreCase = true)
                    }
                    // The count is clamped so it never goes below zero: a count of 0 gives -1,
                    // which is stored as 0.
                    val count = current.followCount - 1
                } while (!stateFlow.compareAndSet(
                        current,
                        current.copy(entries = remaining, followCount = if (count < 0) 0 else count),
                    )
                )
                viewModel.viewModelScope.launch(block = FeedRequestCoroutine(viewModel, handle, oldEntries, null, 5))
                // The dialog is closed after the request is launched, and it does not wait for the
                // request to finish.
                dialogState.value = null
                return Unit
            }
        }
    }
}
