/*
 * Runs many small, unrelated coroutine bodies through one suspend-lambda class, and the integer
 * label fixed at construction picks which body runs. A caller builds an instance with a label and
 * one or two captured objects. The coroutine machinery then calls invoke or create, which builds a
 * fresh instance with the same label carrying the captured values and, for some labels, the
 * incoming argument in value. invokeSuspend then runs the matching branch once. No branch
 * suspends: each one rethrows a failed resume result, does its work synchronously and returns its
 * result directly (Unit, a Boolean, a Result, a byte array or null). The label, capture and value
 * fields are the only state, and each branch casts them back to the types create stored, so the
 * three must always be set together consistently.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.music.playback

import app.callbacks.c_2
import app.liveevent.DispatchLambda
import app.navigation.Transform2
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.jpush.android.api.JPushInterface
import com.ixrolin.xiang.XiangApplication
import com.ixrolin.xiang.core.entitlement.MembershipReminderWorker
import com.ixrolin.xiang.data.dto.AnalyticsEventRequest
import com.ixrolin.xiang.data.dto.EventDto
import app.auth.ProfileSettingsHolder
import app.curated.ProfileTimelineTask
import app.composer.ComposerDetailViewModel
import app.composer.ComposerLoadJob
import app.composer.SuspendLambdaTask
import jpush.ChinaJPushManager
import io.sentry.android.core.SentryLogcatAdapter
import java.io.ByteArrayOutputStream
import java.time.Duration
import java.time.Instant
import java.util.concurrent.CancellationException
import java.util.regex.Pattern
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.playback2.ActionCoroutine
import app.playback2.LibraryState
import app.playback2.NowPlayingViewModel
import app.playback2.PlaybackViewModel
import app.playback2.TrackResolveViewModel
import analytics.AnalyticsQueue
import analytics.Transform
import app.paywall.PaywallViewModel
import app.ui.PerformerDetailViewModel
import app.ui.PerformerLoadCoroutine
import app.timeline.TimelineEntry
import app.events3.SubscriptionViewModel
import membership.EntitlementHolder
import membership.EntitlementState
import app.social.ListState
import app.social.SocialListViewModel
import app.social.SocialTaskLambda
import app.social.SocialViewModel2
import app.social.UserProfileViewModel
import app.social.UsernameViewModel
import app.social.WhatsNewViewModel

/**
 * Suspend lambdas of several callers sharing one class; [label] selects which body runs.
 */
class SuspendTask : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * Selects the branch in both create and invokeSuspend. Values 0 to 22 each have their own
     * branch, and any other value falls to the last branch, which create rebuilds with label 23.
     */
    @JvmField
    val label: Int

    /**
     * The object captured when the lambda was made, such as a view model, state holder or context.
     * create hands it unchanged to the instance that actually runs.
     */
    @JvmField
    val capture: Any?

    @JvmField
    var value: Any? = null

    /**
     * Overload resolution picks this constructor when the first argument is a ViewModel and the
     * second a String, as with labels 9 and 22 in create. The view model goes to capture and the
     * string to value, the reverse of the argument order.
     */
    constructor(
        viewModel: ViewModel,
        key: String,
        completion: Continuation<*>?,
        label: Int,
    ) : super(2, completion as Continuation<Any?>?) {
        this.label = label
        this.capture = viewModel
        this.value = key
    }

    /**
     * Stores value and capture exactly as given, so create passes its stored value first and its
     * capture second to reproduce the same pair.
     */
    constructor(
        value: Any?,
        capture: Any?,
        completion: Continuation<*>?,
        label: Int,
    ) : super(2, completion as Continuation<Any?>?) {
        this.label = label
        this.value = value
        this.capture = capture
    }

    /**
     * Capture-only constructor: value stays null until create assigns the incoming coroutine
     * argument to it.
     */
    constructor(
        capture: Any?,
        completion: Continuation<*>?,
        label: Int,
    ) : super(2, completion as Continuation<Any?>?) {
        this.label = label
        this.capture = capture
    }

    /**
     * Builds the instance that actually runs. Labels whose data was fixed when the lambda was made
     * copy value and capture across and ignore the argument. Labels 4, 5, 7, 8, 12, 14, 15, 16,
     * 18, 21 and the fallback keep capture and store the argument (for example a CoroutineScope,
     * an Instant or a MutablePreferences) in value. Because the casts happen here, a wrong capture
     * type fails at creation rather than later in invokeSuspend.
     */
    override fun create(
        value: Any?,
        completion: Continuation<*>,
    ): Continuation<Unit> {
        return when (this.label) {
            0 -> SuspendTask(this.value as String, this.capture as UserTokenVault, completion, 0)
            1 -> SuspendTask(this.value as String, this.capture as ProfileSettingsHolder, completion, 1)
            2 -> SuspendTask(this.value as MutableState<*>, this.capture as MutableState<*>, completion, 2)
            3 -> SuspendTask(this.value as EventDto, this.capture as MutableState<*>, completion, 3)
            4 -> {
                val continuation = SuspendTask(this.capture as ComposerDetailViewModel, completion, 4)
                continuation.value = value
                continuation
            }
            5 -> {
                val continuation = SuspendTask(this.capture as ChinaJPushManager, completion, 5)
                continuation.value = value
                continuation
            }
            // Only capture is cast here; value passes through untyped and is read as a List when
            // the body runs.
            6 -> SuspendTask(this.value, this.capture as Context, completion, 6)
            7 -> {
                val continuation = SuspendTask(this.capture as l4.t0_2, completion, 7)
                continuation.value = value
                continuation
            }
            8 -> {
                val continuation = SuspendTask(this.capture as m0.h_2, completion, 8)
                continuation.value = value
                continuation
            }
            // The view model is passed first, so the ViewModel-and-String constructor is chosen
            // and the view model lands in capture again.
            9 -> SuspendTask(this.capture as NowPlayingViewModel, this.value as String, completion, 9)
            10 -> SuspendTask(this.value as TrackResolveViewModel, this.capture as MusicTrack, completion, 10)
            11 -> SuspendTask(this.value as PlaybackViewModel, this.capture as MusicTrack, completion, 11)
            12 -> {
                val continuation = SuspendTask(this.capture as AnalyticsQueue, completion, 12)
                continuation.value = value
                continuation
            }
            13 -> SuspendTask(this.value as AnalyticsQueue, this.capture as AnalyticsEventRequest, completion, 13)
            14 -> {
                val continuation = SuspendTask(this.capture as PaywallViewModel, completion, 14)
                continuation.value = value
                continuation
            }
            15 -> {
                val continuation = SuspendTask(this.capture as PerformerDetailViewModel, completion, 15)
                continuation.value = value
                continuation
            }
            16 -> {
                val continuation = SuspendTask(this.capture as DispatchLambda, completion, 16)
                continuation.value = value
                continuation
            }
            17 -> SuspendTask(this.value as SubscriptionViewModel, this.capture as Uri, completion, 17)
            18 -> {
                val continuation = SuspendTask(this.capture as EntitlementHolder, completion, 18)
                continuation.value = value
                continuation
            }
            19 -> SuspendTask(this.value as SocialListViewModel, this.capture as State<*>, completion, 19)
            20 -> SuspendTask(this.capture as UsernameViewModel, this.value as String, completion, 20)
            21 -> {
                val continuation = SuspendTask(this.capture as WhatsNewViewModel, completion, 21)
                continuation.value = value
                continuation
            }
            22 -> SuspendTask(this.capture as SocialViewModel2, this.value as String, completion, 22)
            else -> {
                val continuation = SuspendTask(this.capture as UserProfileViewModel, completion, 23)
                continuation.value = value
                continuation
            }
        }
    }

    /**
     * Entry point when the lambda is used as a two-argument function: p1 is the coroutine argument
     * and p2 the continuation. A fresh instance is created, so this one's fields are never
     * overwritten, and its body runs at once with a successful Unit result.
     */
    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? {
        return (create(p1, p2 as Continuation<*>) as SuspendTask).invokeSuspend(Result.success(Unit))
    }

    /**
     * Every branch first rethrows a failed resume result through throwOnFailure, then casts value
     * and capture to the types create stored for that label.
     */
    public override fun invokeSuspend(o: Result<Any?>): Any? {
        when (this.label) {
            0 -> {
                o.throwOnFailure()
                val token = this.value as String
                // Only the token's length is logged, never its text.
                Log.i("MusicUserTokenVault", "write: len=${token.length}")
                val userTokenVault = this.capture as UserTokenVault
                // apply() writes in the background, and hasToken is updated right after without
                // waiting for the write.
                userTokenVault.prefs.edit().putString("music_user_token", token).apply()
                // A blank token such as "  " is still stored but sets hasToken to false.
                userTokenVault.hasToken.value = !token.isBlank()
                return Unit
            }

            // Label 1 passes the stored string to the application's applyProfileSetting. The
            // holder's context must be the XiangApplication instance, or the cast throws
            // ClassCastException.
            1 -> {
                o.throwOnFailure()
                ((this.capture as ProfileSettingsHolder).context as XiangApplication).applyProfileSetting(this.value as String)
                return Unit
            }

            // Label 2 clears the captured flag only while the value flag is true. A false value
            // flag leaves the captured flag as it was.
            2 -> {
                o.throwOnFailure()
                if ((this.value as MutableState<*>).value as Boolean) {
                    (this.capture as MutableState<Boolean>).value =
                        false
                    return Unit
                }
                return Unit
            }

            // Label 3 resets the captured flag to false once the event carries any attendance
            // status. A null userAttendance or a null status leaves the flag unchanged.
            3 -> {
                o.throwOnFailure()
                if ((this.value as EventDto).userAttendance?.status != null) {
                    (this.capture as MutableState<Boolean>).value =
                        false
                }
                return Unit
            }

            // Label 4 starts seven ComposerLoadJob children, labels 0 to 6, in the supplied scope.
            // They run concurrently, and this branch returns without waiting for any of them.
            4 -> {
                o.throwOnFailure()
                val coroutineScope = this.value as CoroutineScope
                val composerDetailViewModel = this.capture as ComposerDetailViewModel
                coroutineScope.launch(block = ComposerLoadJob(composerDetailViewModel, null, 0))
                coroutineScope.launch(block = ComposerLoadJob(composerDetailViewModel, null, 1))
                coroutineScope.launch(block = ComposerLoadJob(composerDetailViewModel, null, 2))
                coroutineScope.launch(block = ComposerLoadJob(composerDetailViewModel, null, 3))
                coroutineScope.launch(block = ComposerLoadJob(composerDetailViewModel, null, 4))
                coroutineScope.launch(block = ComposerLoadJob(composerDetailViewModel, null, 5))
                coroutineScope.launch(block = ComposerLoadJob(composerDetailViewModel, null, 6))
                return Unit
            }

            // Label 5 initialises JPush with debug mode off. An exception from either call is
            // caught and logged through SentryLogcatAdapter, and the Result itself is returned, so
            // the caller gets a success or failure value instead of a thrown error.
            5 -> {
                o.throwOnFailure()
                val chinaJPushManager = this.capture as ChinaJPushManager
                val result = runCatching {
                    JPushInterface.setDebugMode(false)
                    JPushInterface.init(chinaJPushManager.context)
                }
                val exceptionOrNull = result.exceptionOrNull()
                if (exceptionOrNull != null) {
                    SentryLogcatAdapter.l("ChinaJPushManager", "JPushInterface.init failed", exceptionOrNull)
                }
                return result
            }

            // Label 6 returns at once for an empty list. Otherwise every entry is cast to String,
            // so a non-string element throws ClassCastException, and one request is built and
            // submitted per entry.
            6 -> {
                o.throwOnFailure()
                val context = this.capture as Context
                val urls = this.value as List<*>
                if (!urls.isEmpty()) {
                    val imageLoader = s8.a_2.a(context)
                    for (item in urls) {
                        val url = item as String
                        val requestBuilder = d9.h_2(context)
                        requestBuilder.c = url
                        val request = requestBuilder.a()
                        pg.b0_2.e(imageLoader.e, null, s8.e_2(imageLoader, request, null, 0), 3)
                    }
                }
                return Unit
            }

            // Label 7 returns a Boolean: true only when the incoming value is an l4.c_2 whose a is
            // not greater than the captured value's a. For example, 3 against a captured 5 gives
            // true, while 6 against 5 gives false.
            7 -> {
                o.throwOnFailure()
                val state = this.value as l4.t0_2
                return state is l4.c_2 && state.a <= (this.capture as l4.t0_2).a
            }

            // Label 8 takes the previous job out of holder.a, leaving it null, and launches a
            // SuspendLambdaTask (label 20) that receives that old job. It then tries to publish
            // the new job into holder.a.
            8 -> {
                o.throwOnFailure()
                val coroutineScope2 = this.value as CoroutineScope
                val holder = this.capture as m0.h_2
                val job = holder.a.getAndSet(null) as Job?
                val atomicReference = holder.a
                val newJob = coroutineScope2.launch(block = SuspendLambdaTask(job, holder, null, 20))
                var compareAndSet: Int
                // The loop retries only while the reference reads null but the compare-and-set
                // still fails. Once another job is stored there, it stops and the branch returns
                // false. It returns true when the new job was published.
                while (true) {
                    if (atomicReference.compareAndSet(null, newJob)) {
                        compareAndSet = 1
                        break
                    } else if (atomicReference.get() != null) {
                        compareAndSet = 0
                        break
                    }
                }
                return compareAndSet != 0
            }

            // Label 9: a blank id clears the selection, and a cached pill is shown immediately. On
            // a cache miss, a job is launched in the view model's scope with the id, and the
            // selection keeps its old value until that job acts.
            9 -> {
                o.throwOnFailure()
                val nowPlayingViewModel = this.capture as NowPlayingViewModel
                val eventId = this.value as String
                val mutableStateFlow = nowPlayingViewModel.selectedPill
                if (eventId.isBlank()) {
                    mutableStateFlow.value = null
                } else {
                    val pillInfo = nowPlayingViewModel.pillCache[eventId]
                    if (pillInfo != null) {
                        mutableStateFlow.value = pillInfo
                    } else {
                        nowPlayingViewModel.viewModelScope.launch(block = c_2(nowPlayingViewModel, eventId, null, 29))
                    }
                }
                return Unit
            }

            10 -> {
                o.throwOnFailure()
                (this.value as TrackResolveViewModel).resolve(this.capture as MusicTrack)
                return Unit
            }

            // Label 11 records the track id, resets the library state to Unknown and publishes the
            // URL, which may be null, before launching anything. That way the launched jobs see
            // the new track. A SuspendLambdaTask with label 28 is launched for every track.
            11 -> {
                o.throwOnFailure()
                val playbackViewModel = this.value as PlaybackViewModel
                val musicTrack = this.capture as MusicTrack
                val trackId = musicTrack.id
                playbackViewModel.currentTrackId = trackId
                playbackViewModel.libraryState.value = LibraryState.Unknown
                val urlState = playbackViewModel.urlState
                val trackUrl = musicTrack.url
                urlState.value = trackUrl
                playbackViewModel.viewModelScope.launch(block = SuspendLambdaTask(playbackViewModel, null, 28))
                // A null or blank URL, e.g. "", sends the whole track to ActionCoroutine. A
                // non-blank URL goes with the track id to the e0_2 job.
                if (trackUrl == null || trackUrl.isBlank()) {
                    playbackViewModel.viewModelScope.launch(block = ActionCoroutine(playbackViewModel, musicTrack, null))
                } else {
                    playbackViewModel.viewModelScope.launch(
                        block = androidx.lifecycle.e0_2(playbackViewModel, trackId, trackUrl, null, 17),
                    )
                }
                return Unit
            }

            // Label 12 reads every line of the queue file and passes the line sequence, together
            // with a Transform bound to the scope and queue, through lg.k_2.Z. The result is
            // collected into a list before the reader closes, so the file can be rewritten
            // afterwards.
            12 -> {
                o.throwOnFailure()
                val coroutineScope3 = this.value as CoroutineScope
                val analyticsQueue = this.capture as AnalyticsQueue
                val lines = analyticsQueue.file.bufferedReader().use { reader ->
                    lg.k_2.Z(reader.lineSequence(), Transform(coroutineScope3, analyticsQueue, 0)).toList()
                }
                // Replaces the whole file rather than appending to it. The kept lines are
                // formatted by Transform2 (label 18) and joined with newlines, with a trailing
                // newline only when the list is non-empty, so an empty list leaves a zero-length
                // file.
                analyticsQueue.file.writeText(
                    lines.joinToString(
                        "\n",
                        postfix = if (lines.isEmpty()) "" else "\n",
                        transform = Transform2(analyticsQueue, 18),
                    ),
                )
                return Unit
            }

            // Label 13 appends one event as a single JSON line. The trailing newline keeps exactly
            // one record per line, which label 12's line-by-line rewrite depends on.
            13 -> {
                o.throwOnFailure()
                val analyticsQueue2 = this.value as AnalyticsQueue
                val file2 = analyticsQueue2.file
                file2.appendText(analyticsQueue2.gson.toJson(this.capture as AnalyticsEventRequest) + "\n")
                return Unit
            }

            // Label 14 repeats the read-copy-compareAndSet cycle until no other writer changed
            // uiState in between. Only the entitlement field is replaced, and concurrent edits to
            // other fields are kept.
            14 -> {
                o.throwOnFailure()
                val entitlementState = this.value as EntitlementState
                val mutableStateFlow3 = (this.capture as PaywallViewModel).uiState
                do {
                    val current = mutableStateFlow3.value
                } while (!mutableStateFlow3.compareAndSet(current, current.copy(entitlement = entitlementState)))
                return Unit
            }

            // Label 15 launches two PerformerLoadCoroutine children, labels 0 and 1, in the
            // supplied scope. They run concurrently, and the branch does not wait for them.
            15 -> {
                o.throwOnFailure()
                val coroutineScope4 = this.value as CoroutineScope
                val performerDetailViewModel = this.capture as PerformerDetailViewModel
                coroutineScope4.launch(block = PerformerLoadCoroutine(performerDetailViewModel, null, 0))
                coroutineScope4.launch(block = PerformerLoadCoroutine(performerDetailViewModel, null, 1))
                return Unit
            }

            16 -> {
                // Runs the block on this thread; an interrupt from the parent's cancellation becomes a CancellationException.
                o.throwOnFailure()
                val scopeContext = (this.value as CoroutineScope).coroutineContext
                val block = this.capture as DispatchLambda
                try {
                    val threadState = pg.w1_2()
                    threadState.f = pg.b0_2.s(pg.b0_2.p(scopeContext), true, threadState)
                    val updater = pg.w1_2.g
                    while (true) {
                        val state = updater.get(threadState)
                        // A state of 0 is claimed with compareAndSet, and a failed claim rereads
                        // the state. States 2 and 3 go straight to running the block; any other
                        // state goes to pg.w1_2.n and then throws.
                        if (state != 0) {
                            if (state != 2 && state != 3) {
                                pg.w1_2.n(state)
                                throw NullPointerException()
                            }
                        } else if (!updater.compareAndSet(threadState, state, 0)) {
                            continue
                        }
                        try {
                            return block.invoke()
                        } finally {
                            // m() sits in finally, so it runs whether the block returns or throws.
                            threadState.m()
                        }
                    }
                } catch (e: InterruptedException) {
                    throw CancellationException("Blocking call was interrupted due to parent cancellation").initCause(e)
                }
            }

            17 -> {
                // Decodes the picked image, applies its EXIF orientation, caps it at 1024px and encodes it as JPEG.
                o.throwOnFailure()
                val subscriptionViewModel = this.value as SubscriptionViewModel
                val uri = this.capture as Uri
                val contentResolver = subscriptionViewModel.context.contentResolver
                // A missing stream or an undecodable image returns null, so the caller gets null
                // rather than an exception.
                val inputStream = contentResolver.openInputStream(uri) ?: return null
                var bitmap: Bitmap = inputStream.use { BitmapFactory.decodeStream(it) } ?: return null
                // A second stream is opened because decoding consumed the first one. Any failure
                // while reading EXIF, or a missing stream, falls back to orientation 1.
                val orientation = runCatching {
                    contentResolver.openInputStream(uri)?.use { exifStream ->
                        ExifInterface(exifStream).getAttributeInt("Orientation", 1)
                    }
                }.getOrNull()
                val intValue: Int = orientation ?: 1
                val matrix: Matrix = Matrix()
                var needsTransform = true
                // Orientation 2 mirrors horizontally, 3 rotates 180°, 4 mirrors vertically, 6
                // rotates 90° and 8 rotates 270°. Every other value, including 1, 5 and 7, leaves
                // the bitmap untouched.
                if (intValue != 2) {
                    if (intValue != 3) {
                        if (intValue != 4) {
                            if (intValue != 6) {
                                if (intValue != 8) {
                                    needsTransform = false
                                } else {
                                    matrix.postRotate(270.0f)
                                }
                            } else {
                                matrix.postRotate(90.0f)
                            }
                        } else {
                            matrix.postScale(1.0f, -1.0f)
                        }
                    } else {
                        matrix.postRotate(180.0f)
                    }
                } else {
                    matrix.postScale(-1.0f, 1.0f)
                }
                if (needsTransform) {
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true)
                }
                val maxOf: Int = maxOf(bitmap.getWidth(), bitmap.getHeight())
                // Only the longer side decides the scale, so the aspect ratio is kept. For
                // example, 3000×2000 gives a scale of 1024/3000 ≈ 0.3413, which becomes 1024×683
                // after rounding. Images of 1024 pixels or less keep their size.
                if (maxOf > 1024) {
                    val scale = 1024.0f / maxOf
                    bitmap = Bitmap.createScaledBitmap(
                        bitmap,
                        (bitmap.getWidth() * scale).roundToInt(),
                        (bitmap.getHeight() * scale).roundToInt(),
                        true,
                    )
                }
                // Compresses at JPEG quality 85 into memory and returns the bytes.
                return ByteArrayOutputStream().use { outputStream ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 85, outputStream)
                    outputStream.toByteArray()
                }
            }

            // Label 18 first passes both reminder tags to the work manager's S, before it even
            // looks at the Instant. Only a non-null Instant leads to new requests.
            18 -> {
                o.throwOnFailure()
                val instant = this.value as Instant?
                val context2 = (this.capture as EntitlementHolder).context
                val workManager = g8.s_2.T(context2)
                val tag = "xiang-membership-reminder-" + "membership_reminder_7d"
                workManager.S(tag)
                val tag1d = "xiang-membership-reminder-" + "membership_reminder_1d"
                workManager.S(tag1d)
                if (instant != null) {
                    // Requests are built for 7 days and 1 day before the Instant; for example, an
                    // Instant on day 30 gives day 23 and day 29. A null result from
                    // buildReminderRequest skips that reminder.
                    val minus = instant.minus(Duration.ofDays(7L))
                    val request7d = MembershipReminderWorker.buildReminderRequest("membership_reminder_7d", minus)
                    if (request7d != null) {
                        workManager.t("xiang-membership-reminder-" + "membership_reminder_7d", 1, request7d)
                    }
                    val minus2 = instant.minus(Duration.ofDays(1L))
                    val request1d = MembershipReminderWorker.buildReminderRequest("membership_reminder_1d", minus2)
                    if (request1d != null) {
                        workManager.t("xiang-membership-reminder-" + "membership_reminder_1d", 1, request1d)
                    }
                }
                return Unit
            }

            // Label 19 loads the next page only when no load is running, more items exist and no
            // load-more is in progress. It also requires the captured list's last index to be
            // within five of the current item count. With 20 items, a last index of 15 triggers
            // the load and 14 does not.
            19 -> {
                o.throwOnFailure()
                val socialListViewModel = this.value as SocialListViewModel
                val lastIndex = ((this.capture as State<*>).value as ListState).items.lastIndex
                val listState = socialListViewModel.uiState.value as ListState
                if (!listState.isLoading && listState.hasMore) {
                    if (!listState.isLoadingMore && lastIndex >= listState.items.size - 5) {
                        socialListViewModel.viewModelScope.launch(
                            block = SocialTaskLambda(socialListViewModel, listState, null, 0),
                        )
                    }
                }
                return Unit
            }

            // Label 20 suggests a username only while the field is still empty, so text the user
            // has already typed is never overwritten.
            20 -> {
                o.throwOnFailure()
                val usernameViewModel = this.capture as UsernameViewModel
                val name = this.value as String?
                if (usernameViewModel.uiState.value.username.length <= 0) {
                    val trimmedName: String? = if (name != null) name.trim() else null
                    val input = if (trimmedName != null) trimmedName else ""
                    var suggestion: String? = null
                    if (input.length != 0) {
                        // Runs of spaces, hyphens and dots become underscores, and then every
                        // character other than a letter, digit or underscore is dropped. Edge
                        // underscores are trimmed, repeated underscores are collapsed and the
                        // result is cut to 20 characters. For example, "a.b-c d!" becomes
                        // "a_b_c_d". The suggestion is applied only if isValidUsername accepts it.
                        val replaceAll = Pattern.compile("[\\s\\-.]+").matcher(input).replaceAll("_")
                        val builder = StringBuilder()
                        val length2: Int = replaceAll.length
                        for (index in 0 until length2) {
                            val charAt = replaceAll[index]
                            if (Character.isLetterOrDigit(charAt) || charAt == '_') {
                                builder.append(charAt)
                            }
                        }
                        val filtered: String = builder.toString()
                        val stripped = filtered.trim('_')
                        val replaceAll2 = Pattern.compile("_+").matcher(stripped).replaceAll("_")
                        if (replaceAll2.length != 0) {
                            val candidate = replaceAll2.take(20)
                            if (UsernameViewModel.isValidUsername(candidate)) {
                                suggestion = candidate
                            }
                        }
                    }
                    if (suggestion != null) {
                        usernameViewModel.applySuggestion(suggestion)
                    }
                }
                return Unit
            }

            // Label 21 sets the boolean key to true in the MutablePreferences received as the
            // argument. Nothing is read first, so running it again gives the same result.
            21 -> {
                o.throwOnFailure()
                val preferences = this.value as MutablePreferences
                preferences[booleanPreferencesKey("seen.1.15.5")] = true
                return Unit
            }

            // Label 22 reloads when the activity id changed or the list is still empty. The id is
            // recorded before launching, so repeating a call with the same id while items are
            // empty launches another load.
            22 -> {
                o.throwOnFailure()
                val socialViewModel2 = this.capture as SocialViewModel2
                val activityId = this.value as String
                if (socialViewModel2.currentActivityId != activityId || socialViewModel2.uiState.value.items.isEmpty()) {
                    socialViewModel2.currentActivityId = activityId
                    socialViewModel2.viewModelScope.launch(
                        block = SocialTaskLambda(socialViewModel2, activityId, null, 8),
                    )
                }
                return Unit
            }

            else -> {
                o.throwOnFailure()
                // The fallback, run for label 23 and any unlisted label, launches
                // ProfileTimelineTask with label 14 for the timeline entry in the profile view
                // model's scope.
                val timelineEntry = this.value as TimelineEntry
                val userProfileViewModel = this.capture as UserProfileViewModel
                userProfileViewModel.viewModelScope.launch(
                    block = ProfileTimelineTask(userProfileViewModel, timelineEntry, null, 14),
                )
                return Unit
            }
        }
    }
}
