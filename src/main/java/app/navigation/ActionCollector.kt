/*
 * Implements one FlowCollector whose emit switches on an integer kind, with owner and target
 * holding the objects that behaviour needs; they are cast only when a value arrives. Several kinds
 * act as flow operators that forward to a downstream collector held in owner: negating a boolean,
 * decoding JSON preferences into a blob, snapshot or list, dropping the first value, take-while,
 * first-match and on-each. Other kinds follow interaction streams to track active hover, focus and
 * press events, drive press visuals or shift press positions. The rest cause side effects such as
 * navigating, starting view, share and calendar intents, re-filtering events, moving an offset and
 * writing a datastore flag. Any state lives only in the Ref objects and lists passed in, so every
 * collection that reuses an instance shares that state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.navigation

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.CalendarContract
import androidx.collection.MutableObjectList
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.material.ripple.RippleNode
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isSpecified
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.navigation.NavController
import data.cache.DiscoverCache
import app.cache.DiscoverCacheKey
import data.cache.RecentAlbumCache
import app.cache.RecentAlbumKey
import data.cache.SearchHistoryCache
import app.cache.SearchHistoryKey
import app.music.playback.AuthViewModel
import app.common.Callback
import app.event.CalendarAdditionRequest
import app.event.EventsReadyState
import app.event.EventsViewModel2
import app.launcher.IntentLauncher
import app.listening.ComposerListeningKey
import app.credit.ComposerListeningStore
import app.events.NavigationRoute
import app.share.NavigationRouteNone
import app.events.OpenUrl
import app.events.ShareUrl
import app.social.SocialViewModel
import app.social.socialDataStore
import com.ixrolin.xiang.core.music.listening.ListeningStoreBlob
import com.ixrolin.xiang.data.local.DiscoverSnapshot
import com.ixrolin.xiang.ui.navigation.Route
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.launch

/**
 * Flow collector whose behaviour is chosen by [kind]; [owner] and [target] hold
 * the objects that the selected behaviour works on.
 */
class ActionCollector(
    val kind: Int,
    val owner: Any?,
    val target: Any?,
) : FlowCollector<Any?> {

    // The flag only distinguishes this overload and is not read.
    constructor(target: Any?, marker: Boolean, owner: Any?, kind: Int) : this(kind, owner, target)

    /**
     * Builds kind 18, the on-each behaviour: the downstream collector goes to owner and the action
     * goes to target, which matches the casts in that branch.
     */
    constructor(downstream: FlowCollector<*>, action: suspend (Any?) -> Any?) : this(18, downstream, action)

    /**
     * Used by kind 19 with a subscriber count. The BooleanRef in target lets START reach owner at
     * most once per instance, so later positive counts and drops back to zero send nothing. For
     * example, the counts 0, 1, 2, 0 emit a single START, on the 1.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun emitStart(count: Int) {
        // Starts sharing once the first subscriber appears.
        if (count > 0) {
            val started = target as Ref.BooleanRef
            if (!started.element) {
                // The flag is set before the emit, so if the downstream emit throws, START is
                // still not retried on later counts.
                started.element = true
                (owner as FlowCollector<Any?>).emit(SharingCommand.START)
            }
        }
    }

    /**
     * Kind 2 ignores the emitted value: it asks the AuthViewModel in owner for its auth intent and
     * hands that intent to the launcher in target.
     */
    suspend fun launchIntent() {
        val intent = (owner as AuthViewModel).buildAuthIntent()
        (target as IntentLauncher).launch(intent)
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        // Casts happen per branch, so an instance built with a kind whose owner, target or value
        // types don't match fails with ClassCastException on its first emit, not at construction.
        when (kind) {
            0 -> {
                // Kind 0 forwards the negation of each boolean, so true arrives downstream as
                // false; a null value fails the cast.
                val required = value as Boolean
                (owner as FlowCollector<Any?>).emit(!required)
            }
            1 -> {
                // Kind 1 ignores the value and picks the start route from whether a last user is
                // stored: any non-null load leads to WelcomeBack and null leads to Onboarding.
                val destination = if ((target as RootViewModel).lastUserStore.load() != null) {
                    Route.WelcomeBack
                } else {
                    Route.Onboarding
                }
                (owner as NavController).navigate(destination) { popUpTo(0) { inclusive = true } }
            }
            2 -> launchIntent()
            3 -> {
                // Kind 3 turns a NavigationRoute into an action. None runs the callback in owner,
                // OpenUrl opens a viewer and ShareUrl opens a share chooser; target must be a
                // Context.
                val route = value as NavigationRoute
                val context = target as Context
                when (route) {
                    NavigationRouteNone -> (owner as Callback).action()
                    is OpenUrl -> {
                        // NEW_TASK is needed because the Context in target need not be an
                        // Activity, and Android requires that flag to start an activity from a
                        // non-Activity context.
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(route.url)).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
                        // With no app for the URL, startActivity throws ActivityNotFoundException;
                        // it is swallowed, so the action does nothing.
                        try { context.startActivity(intent) } catch (_: ActivityNotFoundException) {}
                    }
                    is ShareUrl -> {
                        val intent = Intent(Intent.ACTION_SEND).apply {
                            type = "text/plain"
                            putExtra(Intent.EXTRA_TEXT, route.url)
                            putExtra(Intent.EXTRA_SUBJECT, route.albumName)
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        // The album name serves as both the share subject and the chooser title,
                        // and a missing share target is ignored as in the OpenUrl case.
                        try { context.startActivity(Intent.createChooser(intent, route.albumName)) } catch (_: ActivityNotFoundException) {}
                    }
                }
            }
            4 -> {
                // Kind 4 always sends a non-null blob downstream: an absent key, JSON that fails
                // to parse and a parse that returns null all yield a default ListeningStoreBlob.
                val raw = (value as Preferences)[ComposerListeningKey]
                val blob = raw?.let {
                    runCatching { (target as ComposerListeningStore).blobAdapter.fromJson(it) as ListeningStoreBlob? }.getOrNull()
                } ?: ListeningStoreBlob()
                (owner as FlowCollector<Any?>).emit(blob)
            }
            5 -> {
                // Kind 5 re-filters only when the explicit-only setting really changes. The first
                // value is only remembered, and repeats are ignored; for example, true, true,
                // false filters once, on false.
                val explicitOnly = value as Boolean
                val lastSeen = owner as Ref.ObjectRef<Boolean?>
                if (lastSeen.element == null) {
                    lastSeen.element = explicitOnly
                } else if (lastSeen.element != explicitOnly) {
                    lastSeen.element = explicitOnly
                    val vm = target as EventsViewModel2
                    // If events are not loaded or the state is not ready, nothing is filtered, but
                    // the new setting is already stored in lastSeen, so this branch won't retry
                    // for that value.
                    vm.allEvents?.let { all ->
                        (vm.uiState.value as? EventsReadyState)?.let { state ->
                            vm.uiState.value = state.copy(events = EventsViewModel2.filterEventsBy(vm, all, explicitOnly))
                        }
                    }
                }
            }
            6 -> {
                // Kind 6 opens the calendar insert screen filled from the request, and it adds the
                // location extra only when a venue name exists.
                val item = value as CalendarAdditionRequest
                val intent = Intent(Intent.ACTION_INSERT).apply {
                    data = CalendarContract.Events.CONTENT_URI
                    putExtra(CalendarContract.Events.TITLE, item.title)
                    item.venueName?.let { putExtra(CalendarContract.Events.EVENT_LOCATION, it) }
                    putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, item.startMillis)
                    putExtra(CalendarContract.EXTRA_EVENT_END_TIME, item.endMillis)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                // Only ActivityNotFoundException, raised when no app handles the insert, is
                // swallowed; any other failure from startActivity is rethrown to the collector.
                runCatching { (target as Context).startActivity(intent) }.onFailure { throwable ->
                    if (throwable !is ActivityNotFoundException) throw throwable
                }
            }
            // Kind 7 stores the received function in the state from target before it runs the
            // owner callback, so the callback can already read the new value there.
            7 -> {
                (target as MutableState<(() -> Unit)?>).value = value as () -> Unit
                (owner as Callback).action()
            }
            8 -> {
                // Kind 8 keeps in owner the interactions that have started and not ended, removing
                // each one on its matching Exit, Unfocus, Release or Cancel. It then rebuilds the
                // mask from whatever is still active.
                val event = value as Interaction
                val stateHolder = target as k0.y0_2
                val activeHolds = owner as MutableObjectList<Interaction>
                when (event) {
                    is HoverInteraction.Enter, is FocusInteraction.Focus, is PressInteraction.Press -> activeHolds.add(event)
                    is HoverInteraction.Exit -> activeHolds.remove(event.enter)
                    is FocusInteraction.Unfocus -> activeHolds.remove(event.focus)
                    is PressInteraction.Release -> activeHolds.remove(event.press)
                    is PressInteraction.Cancel -> activeHolds.remove(event.press)
                }
                // Hover, focus and press each set their own bit.
                var mask = 0
                // The bits are focus 1, hover 2 and press 4, and repeats collapse, so two
                // overlapping presses plus a hover give 6. An end event whose start was never
                // recorded removes nothing.
                activeHolds.forEach { activeEvent ->
                    mask = when (activeEvent) {
                        is HoverInteraction.Enter -> mask or 2
                        is FocusInteraction.Focus -> mask or 1
                        is PressInteraction.Press -> mask or 4
                        else -> mask
                    }
                }
                // The mask is rebuilt from the whole list on every event instead of being toggled,
                // so it cannot drift from the list's contents.
                stateHolder.a.n(mask)
            }
            9 -> {
                // Kind 9 passes each value, with the object held in target, to e on the object in
                // owner.
                val event = value as k8.c_2
                (owner as k8.f_2).e(target as o8.q_2, event)
            }
            10 -> {
                // Kind 10 animates only a vertical change between two specified offsets, launching
                // the animation in the scope from target so emit does not wait for it. Going from
                // (0, 10) to (0, 20) animates, while (0, 10) to (5, 10), or any move involving an
                // unspecified offset, snaps.
                val nextOffset = value as Offset
                val spring = owner as Animatable<Offset, AnimationVector2D>
                if (spring.value.isSpecified && nextOffset.isSpecified && spring.value.y != nextOffset.y) {
                    (target as CoroutineScope).launch { spring.animateTo(nextOffset) }
                } else {
                    // snapTo also stops any animateTo still running from an earlier vertical
                    // change.
                    spring.snapTo(nextOffset)
                }
            }
            11 -> {
                // Kind 11 has no fallback, unlike kinds 4, 12 and 13: a missing key, bad JSON or a
                // null parse result all send null downstream.
                val raw = (value as Preferences)[DiscoverCacheKey]
                val snapshot = raw?.let {
                    runCatching { (target as DiscoverCache).snapshotAdapter.fromJson(it) as DiscoverSnapshot }.getOrNull()
                }
                (owner as FlowCollector<Any?>).emit(snapshot)
            }
            12 -> {
                // Kinds 12 and 13 decode a JSON list with their cache's adapter, and they emit an
                // empty list when the key is absent or parsing fails.
                val raw = (value as Preferences)[RecentAlbumKey]
                val records = raw?.let {
                    runCatching { (target as RecentAlbumCache).recordsAdapter.fromJson(it) as List<*> }.getOrNull()
                } ?: emptyList<Any>()
                (owner as FlowCollector<Any?>).emit(records)
            }
            13 -> {
                val raw = (value as Preferences)[SearchHistoryKey]
                val records = raw?.let {
                    runCatching { (target as SearchHistoryCache).recordsAdapter.fromJson(it) as List<*> }.getOrNull()
                } ?: emptyList<Any>()
                (owner as FlowCollector<Any?>).emit(records)
            }
            // Kind 14 emits false downstream for every value, whatever that value is.
            14 -> {
                (owner as FlowCollector<Any?>).emit(false)
            }
            15 -> {
                // Drops the first value and passes on the rest.
                val skipped = target as Ref.IntRef
                // The IntRef from target counts skipped values and stops growing once it reaches
                // 1. If another collection reuses the same IntRef, that collection drops nothing.
                if (skipped.element >= 1) {
                    (owner as FlowCollector<Any?>).emit(value)
                } else {
                    skipped.element++
                }
            }
            16 -> {
                // Passes values on while the predicate holds, then stops the upstream flow.
                @Suppress("UNCHECKED_CAST")
                val predicate = target as suspend (Any?) -> Boolean
                if (predicate(value)) {
                    (owner as FlowCollector<Any?>).emit(value)
                } else {
                    // Passing this collector as the exception's owner lets the operator that
                    // started the collection recognise its own abort and end normally instead of
                    // failing.
                    throw AbortFlowException(this)
                }
            }
            17 -> {
                // Keeps the first matching value and stops the upstream flow.
                @Suppress("UNCHECKED_CAST")
                val predicate = owner as suspend (Any?) -> Boolean
                if (predicate(value)) {
                    (target as Ref.ObjectRef<Any?>).element = value
                    throw AbortFlowException(this)
                }
            }
            18 -> {
                // Runs the action on each value before passing it on.
                @Suppress("UNCHECKED_CAST")
                val transform = target as suspend (Any?) -> Any?
                transform(value)
                (owner as FlowCollector<Any?>).emit(value)
            }
            // Kind 19 passes a subscriber count into emitStart.
            19 -> emitStart((value as Number).toInt())
            20 -> {
                // In kind 20, a press makes an object from the cached renderer, starts it with the
                // press and stores it in owner's state i; Release and Cancel call d on the stored
                // object, and other interactions go to b with the scope from target.
                val event = value as Interaction
                val profileState = owner as t0.a_2
                when (event) {
                    is PressInteraction.Press -> {
                        // The renderer is created once and stored in h, so every later press
                        // reuses it.
                        val renderer = profileState.h ?: t0.s_2.a(profileState.g).also {
                            profileState.h = it
                        }
                        profileState.i.value = renderer.a(profileState).apply {
                            b(
                                event,
                                profileState.c,
                                profileState.k,
                                profileState.l,
                                (profileState.e.value as r1.w_2).a,
                                (profileState.f.value as t0.f_2).d,
                                profileState.m,
                            )
                        }
                    }
                    is PressInteraction.Release -> (profileState.i.value as t0.n_2?)?.d()
                    is PressInteraction.Cancel -> (profileState.i.value as t0.n_2?)?.d()
                    else -> profileState.b.b(event, target as CoroutineScope)
                }
            }
            21 -> {
                val event = value as Interaction
                // Kind 21 routes press interactions by the node's u flag, and it sends other
                // interactions to a renderer that is created and cached on the node when first
                // needed.
                val rippleNode = owner as RippleNode
                if (event is PressInteraction) {
                    if (rippleNode.u) rippleNode.J0(event) else rippleNode.v.a(event)
                } else {
                    val renderer = rippleNode.r ?: d2.v_2(rippleNode.q, rippleNode.o).also {
                        // This call runs only once, when the renderer is first created, before the
                        // renderer is stored on the node.
                        j2.f_2.n(rippleNode)
                        rippleNode.r = it
                    }
                    renderer.b(event, target as CoroutineScope)
                }
            }
            22 -> {
                val event = value as Interaction
                // Kind 22 counts outstanding presses in the IntRef, and Release and Cancel
                // decrement it, so the count returns to zero once every press has ended.
                val outerActive = owner as Ref.IntRef
                when (event) {
                    is PressInteraction.Press -> outerActive.element++
                    is PressInteraction.Release -> outerActive.element--
                    is PressInteraction.Cancel -> outerActive.element--
                }
                val active = outerActive.element > 0
                val parent = target as u0.i8_2
                // The write and the call run only when active flips; for example, a second
                // overlapping press moves the count from 1 to 2 and changes nothing.
                if (parent.p != active) {
                    parent.p = active
                    j2.f_2.o(parent)
                }
            }
            23 -> {
                // Moves press positions by the tracker's offset and keeps release and cancel paired with the moved press.
                val tracker = target as v0.e0_2
                val original = value as Interaction
                // The tracker's map links each original press to its shifted copy. A Release or
                // Cancel is rebuilt around that copy and removes the entry, while one with an
                // unknown press passes through unchanged. With offset (20, 10), a press at (100,
                // 50) goes out at (80, 40).
                val rebased = when (original) {
                    is PressInteraction.Press -> PressInteraction.Press(original.pressPosition - tracker.a).also { tracker.b[original] = it }
                    is PressInteraction.Cancel -> tracker.b.remove(original.press)?.let { start -> PressInteraction.Cancel(start) } ?: original
                    is PressInteraction.Release -> tracker.b.remove(original.press)?.let { start -> PressInteraction.Release(start) } ?: original
                    else -> original
                }
                (owner as FlowCollector<Any?>).emit(rebased)
            }
            24 -> {
                @Suppress("UNCHECKED_CAST")
                val handleEvent = owner as (Int) -> Unit
                // Kind 24 wraps a number into the list's index range before calling owner; for
                // example, 7 with three items gives 1. The list must be non-empty, and a negative
                // input gives a negative result because Kotlin's % keeps the dividend's sign.
                handleEvent((value as Number).toInt() % (target as List<*>).size)
            }
            else -> {
                (target as MutableState<Boolean>).value = false
                // Every other kind, including values not listed, clears the boolean state in
                // target first. It then records the like onboarding as shown in the social
                // datastore, and edit suspends until that write completes.
                val settings = (owner as SocialViewModel).settings
                settings.context.socialDataStore.edit { preferences ->
                    settings.markLikeOnboardingShown(preferences)
                }
            }
        }
    }
}
