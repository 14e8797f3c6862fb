/*
 * Static helpers gathered in one companion object: ASCII and code-point text utilities, executor
 * setup and shutdown, packed-offset and rectangle geometry, searches along node chains, EXIF-aware
 * bitmap decoding, cached vector icons, and composable screens for the library, track info,
 * settings and upgrade flows. The composable functions share one shape: they fold parameter checks
 * into a dirty bitmask, then either take the K() path or build their content, and finally store an
 * object built from their own arguments in r()?.d when r() is non-null. Several of them build
 * layout nodes with the same fixed sequence: V(), then l(nodeFactory) or e0(), then measure
 * policy, locals, key hash and modifier setters. Icon builders fill a static field on first use,
 * so later calls return that same instance. rangeBetweenRects builds on consistentFallbackOffset,
 * upgradeScreen calls backPressHandler, and throwOnFailure recognises the qf.j_2 wrappers that
 * createFailure produces.
 */
package app.compose

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.view.View
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.data.dto.ComposerProfileDto
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import java.io.ByteArrayInputStream
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

abstract class UiHelper {

    abstract fun isVisible(): Boolean

    abstract fun setExpanded(value: Boolean)

    abstract fun setInteractive(value: Boolean)

    abstract fun findViewById(id: Int): View?

    companion object {
        @JvmField
        var workerThread: Thread? = null

        @JvmField
        var secondaryIcon: x1.e_2? = null

        // Filled by ArrowBackOutline on its first call and returned as-is afterwards; null until
        // then.
        @JvmField
        var arrowBackIconCache: x1.e_2? = null

        // Filled by TicketOutline on its first call and returned as-is afterwards; null until
        // then.
        @JvmField
        var ticketIconCache: x1.e_2? = null

        @JvmStatic
        fun consistentFallbackOffset(source: k0.x0_2, point: q1.d_2, granularity: Int): Long {
            // Two values are needed, the layout result reached through d() and the coordinates
            // from c(); if either is missing the method cannot query offsets and falls through to
            // the s2.j0_2.b value.
            val layoutResult = source.d()
            val multiParagraph = if (layoutResult != null) layoutResult.a.b else null
            val coordinates = source.c()
            if (multiParagraph != null && coordinates != null) {
                // The point is shifted by the value coordinates.K(0L) yields before the lookup,
                // and granularity is passed through unchanged, so callers choose the unit of the
                // returned range.
                return multiParagraph.f(point.h(coordinates.K(0L)), granularity, s2.e0_2.b)
            }
            return s2.j0_2.b
        }

        @JvmStatic
        fun shutdownAndAwait(service: ScheduledExecutorService, options: SentryOptions) {
            // Locking on the executor itself means two concurrent shutdown calls on the same
            // service run one after the other instead of interleaving shutdown and shutdownNow.
            synchronized(service) {
                // Skipping shutdown on an already shut-down executor keeps the call harmless when
                // it is repeated; the wait below still runs.
                if (!service.isShutdown) {
                    service.shutdown()
                }
                try {
                    // awaitTermination returns false when the timeout from the options elapses
                    // first; only then are running tasks interrupted with shutdownNow. With a
                    // timeout of 0 the wait ends at once and shutdownNow follows unless the
                    // executor is already terminated.
                    if (!service.awaitTermination(options.shutdownTimeoutMillis, TimeUnit.MILLISECONDS)) {
                        service.shutdownNow()
                    }
                } catch (e: InterruptedException) {
                    // An interrupt while waiting still forces the executor down, and the interrupt
                    // flag is set again so callers further up the stack can see that the thread
                    // was interrupted.
                    service.shutdownNow()
                    Thread.currentThread().interrupt()
                }
            }
        }

        /** Connector, dash, start, end, quote and other punctuation categories. */
        @JvmStatic
        fun isPunctuation(codePoint: Int): Boolean {
            val type = Character.getType(codePoint)
            return type == 23 || type == 20 || type == 22 || type == 30 || type == 29 || type == 24 || type == 21
        }

        @JvmStatic
        fun isWhitespaceOrNbsp(codePoint: Int): Boolean {
            // Character.isWhitespace excludes the no-break space U+00A0 (code point 160), so it is
            // added by hand; every other code point follows the standard Java whitespace test.
            return Character.isWhitespace(codePoint) || codePoint == 160
        }

        /** Whitespace that is neither a line or paragraph separator nor a line feed. */
        @JvmStatic
        fun isNonLineBreakingSpace(codePoint: Int): Boolean {
            if (isWhitespaceOrNbsp(codePoint)) {
                val type = Character.getType(codePoint)
                // Example: a tab (9) passes the whitespace test and is none of the three excluded
                // cases, so it returns true; code point 10 fails the last check and returns false.
                if (type != 14 && type != 13 && codePoint != 10) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun mainAxisSize(itemInfo: e0.t_2, orientation: z.p0): Int {
            // itemInfo.o packs two 32-bit sizes into one Long. Example: o = (100 shl 32) or 40
            // gives 40 for z.p0.Vertical (the low half) and 100 for any other orientation (the
            // high half).
            return (if (orientation == z.p0.Vertical) itemInfo.o and 0xffffffffL else itemInfo.o shr 32).toInt()
        }

        @JvmStatic
        fun Context.preferencesFile(name: String): File {
            // The file name is the given name plus a fixed suffix, so "settings" becomes
            // "settings.preferences_pb"; fg.a_2.v receives the context and that name.
            return fg.a_2.v(this, name + ".preferences_pb")
        }

        @JvmStatic
        fun requireArgumentNotNull(value: Any?, message: String?) {
            // A null message is allowed and yields an IllegalArgumentException whose message is
            // null.
            if (value == null) {
                throw IllegalArgumentException(message)
            }
        }

        @JvmStatic
        fun roundToIntRect(rect: q1.d_2): e3.i_2 {
            // Each edge is rounded on its own with Math.round, which rounds ties upward: 1.5
            // becomes 2 and -1.5 becomes -1, so a rect from 0.5 to 2.5 turns into 1 to 3.
            return e3.i_2(Math.round(rect.a), Math.round(rect.b), Math.round(rect.c), Math.round(rect.d))
        }

        @JvmStatic
        suspend fun bringIntoView(node: j2.m, rect: q1.d_2?) {
            // The cast throws ClassCastException for nodes that are not k1.p_2; the work below
            // runs only while a_5.m is true.
            val modifierNode = node as k1.p_2
            if (modifierNode.a_5.m) {
                val coordinates = j2.f_2.u(node)
                val responder: h0.a_2? = if (!modifierNode.a_5.m) {
                    null
                } else {
                    (j2.f_2.j(node, h0.f_2.p) as h0.a_2?) ?: h0.g_2(node)
                }
                if (responder != null) {
                    // The rect passed on is built by e0.l from the given rect, which may be null,
                    // and the node's coordinates; this call suspends until n0 returns.
                    responder.n0(coordinates, e0.l(2, rect, coordinates))
                }
            }
        }

        @JvmStatic
        fun submitSafely(service: ScheduledExecutorService, options: SentryOptions, taskName: String, runnable: Runnable) {
            try {
                // The runnable is wrapped in f8.q_2 with the options and task name before
                // submission; the returned Future is dropped, so callers get no handle on the
                // task.
                service.submit(f8.q_2(runnable, options, taskName, 6))
            } catch (e: Throwable) {
                // Any Throwable from submit, such as RejectedExecutionException from an executor
                // already shut down, is logged at ERROR and swallowed, so this method never throws
                // to its caller.
                options.logger.log(SentryLevel.ERROR, "Failed to submit task $taskName to executor", e)
            }
        }

        @JvmStatic
        fun throwIllegalArgument(message: String) {
            throw IllegalArgumentException(message)
        }

        @JvmStatic
        fun throwIllegalState(message: String) {
            throw IllegalStateException(message)
        }

        @JvmStatic
        fun throwIllegalStateException(message: String) {
            throw IllegalStateException(message)
        }

        @JvmStatic
        fun throwOnFailure(value: Any?) {
            // Only a qf.j_2, the wrapper createFailure returns, makes this throw its stored
            // exception; any other value, null included, returns normally.
            if (value is qf.j_2) {
                throw value.a
            }
        }

        @JvmStatic
        fun toLowerAscii(s: String): String {
            // The string is first scanned without copying; most inputs with no uppercase ASCII
            // letter return the very same String instance at the end.
            val length = s.length
            var i = 0
            while (i < length) {
                val ch = s[i]
                if (ch >= 'A' && ch <= 'Z') {
                    // On the first uppercase letter the string is copied once, and the inner loop
                    // carries on from that index over the rest, so earlier characters are not
                    // rescanned.
                    val chars = s.toCharArray()
                    while (i < length) {
                        val c = chars[i]
                        if (c >= 'A' && c <= 'Z') {
                            // Flipping bit 0x20 maps ASCII case pairs: 'A' (65) xor 32 is 97, 'a'.
                            // Characters outside A to Z, non-ASCII ones included, are left
                            // untouched.
                            chars[i] = (c.code xor 0x20).toChar()
                        }
                        i++
                    }
                    return String(chars)
                }
                i++
            }
            // Reached only when no character in A to Z was found, including the empty string.
            return s
        }

        @JvmStatic
        fun toUpperAscii(s: String): String {
            val length = s.length
            var i = 0
            // Same scan-then-copy scheme as toLowerAscii with the range a to z; 'a' (97) xor 32
            // gives 65, 'A', and the input instance is returned when nothing changes.
            while (i < length) {
                val ch = s[i]
                if (ch >= 'a' && ch <= 'z') {
                    val chars = s.toCharArray()
                    while (i < length) {
                        val c = chars[i]
                        if (c >= 'a' && c <= 'z') {
                            chars[i] = (c.code xor 0x20).toChar()
                        }
                        i++
                    }
                    return String(chars)
                }
                i++
            }
            return s
        }

        @JvmStatic
        fun transformedBounds(coordinates: h2.r_2): q1.d_2 {
            // Only two opposite corners of the bounds, (a, b) and (c, d), are mapped through
            // coordinates.z; the result rect takes its four edges from those two mapped points.
            val bounds = h2.a1_2.e(coordinates)
            val topLeft = coordinates.z(io.sentry.config.a_2.k(bounds.a, bounds.b))
            val bottomRight = coordinates.z(io.sentry.config.a_2.k(bounds.c, bounds.d))
            return q1.d_2(q1.c_2.d(topLeft), q1.c_2.e(topLeft), q1.c_2.d(bottomRight), q1.c_2.e(bottomRight))
        }

        @JvmStatic
        fun backPressHandler(onBack: dg.a_2, composer: y0.o_2, changed: Int) {
            // The cast to y0.r_2 throws for any other composer type; the T call opens this
            // function's work with a fixed key.
            val composerImpl = composer as y0.r_2
            composerImpl.T(-361453782)
            // The onBack bits come from f(onBack) only when the caller left bits 0x30 clear.
            // Example: upgradeScreen passes 54 (0x36); 0x36 and 0x30 is non-zero, so dirty stays
            // 54.
            val dirty = if ((changed and 0x30) == 0) (if (composerImpl.f(onBack)) 32 else 16) or changed else changed
            // 0x13 keeps bits 0x10, 0x02 and 0x01, and 18 means 0x10 and 0x02 set with 0x01 clear;
            // with dirty 54, 54 and 0x13 is 18, so K() runs whenever x() also returns true.
            if ((dirty and 0x13) == 18 && composerImpl.x()) {
                composerImpl.K()
            } else {
                // The callback below is created from this y0.e_2.S result rather than from onBack
                // directly, which is why that remembered slot is only filled once.
                val currentOnBack = y0.e_2.S(onBack, composerImpl)
                composerImpl.S(-971159753)
                // G() returning the y0.n_2.a marker means the slot is empty; only then is a new
                // e.f_2 built and stored with b0, so the same callback object is reused on later
                // passes.
                var remembered = composerImpl.G()
                val empty = y0.n_2.a
                if (remembered === empty) {
                    remembered = e.f_2(currentOnBack)
                    composerImpl.b0(remembered)
                }
                val backCallback = remembered as e.f_2
                composerImpl.p(false)
                composerImpl.S(-971159481)
                // The effect lambda is rebuilt when f(backCallback) or g(true) reports a change,
                // or when its slot is still empty; otherwise the stored one is reused.
                val effectInvalid = composerImpl.f(backCallback) or composerImpl.g(true)
                var effect = composerImpl.G()
                if (effectInvalid || effect === empty) {
                    effect = androidx.lifecycle.p0(backCallback, 4)
                    composerImpl.b0(effect)
                }
                val sideEffect = effect as dg.a_2
                composerImpl.p(false)
                y0.e_2.j(sideEffect, composerImpl)
                // Throws IllegalStateException when e.i_2.a finds no dispatcher owner, so this
                // function needs one to be provided above it.
                val dispatcherOwner = e.i_2.a(composerImpl)
                    ?: throw IllegalStateException("No OnBackPressedDispatcherOwner was provided via LocalOnBackPressedDispatcherOwner")
                val dispatcher = dispatcherOwner.onBackPressedDispatcher
                val lifecycleOwner = composerImpl.k(LocalLifecycleOwner) as androidx.lifecycle.t_2
                composerImpl.S(-971159120)
                // The a5.g_2 block is rebuilt whenever the dispatcher, lifecycle owner or callback
                // differ from what f() last saw, so y0.e_2.d always gets one that refers to the
                // current three.
                val disposableInvalid = composerImpl.f(dispatcher) or composerImpl.f(lifecycleOwner) or composerImpl.f(backCallback)
                var disposable = composerImpl.G()
                if (disposableInvalid || disposable === empty) {
                    disposable = a5.g_2(dispatcher, lifecycleOwner, backCallback, 6)
                    composerImpl.b0(disposable)
                }
                val disposableEffect = disposable as dg.c_2
                composerImpl.p(false)
                y0.e_2.d(lifecycleOwner, dispatcher, disposableEffect, composerImpl)
            }
            // Runs on both branches: when r() returns non-null, its d gets an object holding
            // onBack and the original changed value, not the computed dirty.
            composerImpl.r()?.d = c0.n_2(onBack, changed, 2)
        }

        @JvmStatic
        fun composerProfileSheet(profile: ComposerProfileDto, onDismiss: dg.a_2, composer: y0.o_2, changed: Int) {
            val composerImpl = composer as y0.r_2
            composerImpl.T(-860376056)
            // Each parameter adds one of two bit values: 4 or 2 for the profile and 32 or 16 for
            // onDismiss, depending on what h() returns for it.
            val dirty = changed or (if (composerImpl.h(profile)) 4 else 2) or (if (composerImpl.h(onDismiss)) 32 else 16)
            if ((dirty and 0x13) == 18 && composerImpl.x()) {
                composerImpl.K()
            } else {
                // Both states are obtained on every pass that does not take the K() path and are
                // handed to the sheet; the scroll state reaches the content through bc.i_2.
                val sheetState = u0.l4_2.f(true, composerImpl, 6, 2)
                val scrollState = r0.a_2.B(composerImpl)
                // (dirty shr 3) and 0xe moves the onDismiss bits into the lowest slot: 32 shr 3 is
                // 4, so the call gets 4, and 16 shr 3 gives 2.
                u0.l4_2.a(
                    onDismiss, null, sheetState, 0.0f, null, (composerImpl.k(u0.g1_2.a) as u0.e1_2).p, 0L, 0.0f, 0L,
                    null, null, null,
                    g1.c_2.d(-410585013, bc.i_2(7, scrollState, profile), composerImpl), composerImpl,
                    (dirty shr 3) and 0xe, 4058
                )
            }
            composerImpl.r()?.d = ac.e1_2(profile, onDismiss, changed, 16)
        }

        @JvmStatic
        fun connectAppleMusicDialog(state: ab.a_2, composer: y0.o_2, changed: Int) {
            val composerImpl = composer as y0.r_2
            composerImpl.T(1509459893)
            // Only the state parameter is checked: h(state) adds 4 or 2, and the masked value 2
            // with x() true takes the K() path.
            if ((((if (composerImpl.h(state)) 4 else 2) or changed) and 3) == 2 && composerImpl.x()) {
                composerImpl.K()
            } else {
                r0.e_2.e(
                    de.a_2.X(composerImpl, R.string.library_connect_apple_music_title),
                    de.a_2.X(composerImpl, R.string.library_connect_apple_music_body_root), null,
                    g1.c_2.d(1355383993, mc.i_2(state, 3), composerImpl), composerImpl, 3072, 4
                )
            }
            composerImpl.r()?.d = mc.h_2(state, changed, 3)
        }

        @JvmStatic
        fun libraryGrid(
            state: mc.b1_2,
            onOpenAlbums: dg.a_2,
            onOpenPlaylists: dg.a_2,
            onOpenAlbum: dg.c_2,
            onOpenPlaylist: dg.c_2,
            composer: y0.o_2,
            changed: Int
        ) {
            val composerImpl = composer as y0.r_2
            composerImpl.T(-763950949)
            // Five parameters fill five bit slots. When h() is false for all of them the OR is 2
            // or 16 or 128 or 1024 or 8192, which is 9362.
            val dirty = changed or (if (composerImpl.h(state)) 4 else 2) or (if (composerImpl.h(onOpenAlbums)) 32 else 16) or
                    (if (composerImpl.h(onOpenPlaylists)) 256 else 128) or (if (composerImpl.h(onOpenAlbum)) 2048 else 1024) or
                    (if (composerImpl.h(onOpenPlaylist)) 16384 else 8192)
            // 0x2493 is 9363, so this keeps the five slot bits plus bit 0x1; the result equals
            // 9362 only when every slot holds its lower value and bit 0x1 is clear.
            if ((dirty and 0x2493) == 9362 && composerImpl.x()) {
                composerImpl.K()
            } else {
                // Two fixed columns, with 16 used for padding on all four sides and for both
                // arrangements.
                val columns = e0.b_2(2)
                val spacing = 16f
                val contentPadding = c0.m1_2(spacing, spacing, spacing, spacing)
                val verticalArrangement = c0.j_2.g(spacing)
                val horizontalArrangement = c0.j_2.g(spacing)
                val fillMaxSize = androidx.compose.foundation.layout.d_2.c
                composerImpl.R(-2125853286)
                // The grid content is rebuilt when any callback slot holds its higher value or
                // h(state) is true; the state check calls h again instead of reading the 0xe bits.
                val invalid = ((dirty and 0x70) == 32) or ((dirty and 0x380) == 256) or composerImpl.h(state) or
                        ((dirty and 0x1c00) == 2048) or ((dirty and 0xe000) == 16384)
                var remembered = composerImpl.G()
                if (invalid || remembered === y0.n_2.a) {
                    val content = ad.h_2(state, onOpenAlbums, onOpenPlaylists, onOpenAlbum, onOpenPlaylist, 5)
                    composerImpl.b0(content)
                    remembered = content
                }
                val gridContent = remembered as dg.c_2
                composerImpl.p(false)
                // The remembered ad.h_2 content, which holds the state and all four callbacks, is
                // passed to b2.c_2.f with the two-column layout and the fill modifier d_2.c.
                b2.c_2.f(
                    columns, fillMaxSize, null, contentPadding, verticalArrangement, horizontalArrangement, null, false,
                    gridContent, composerImpl, 1772592, 404
                )
            }
            composerImpl.r()?.d = mc.t0_2(state, onOpenAlbums, onOpenPlaylists, onOpenAlbum, onOpenPlaylist, changed)
        }

        @JvmStatic
        fun libraryScreen(
            onOpenAlbums: dg.a_2,
            onOpenPlaylists: dg.a_2,
            onOpenAlbum: dg.c_2,
            onOpenPlaylist: dg.c_2,
            viewModel: mc.e1_2?,
            composer: y0.o_2,
            changed: Int
        ) {
            val composerImpl = composer as y0.r_2
            composerImpl.T(-200271072)
            // 0x2000 is always added for the viewModel slot, so that slot never takes its lower
            // value; with all four h() calls false the sum is 2 or 16 or 128 or 1024 or 8192,
            // which is 9362 and matches the mask.
            val currentViewModel: mc.e1_2?
            if (((changed or (if (composerImpl.h(onOpenAlbums)) 4 else 2) or (if (composerImpl.h(onOpenPlaylists)) 32 else 16) or
                        (if (composerImpl.h(onOpenAlbum)) 256 else 128) or (if (composerImpl.h(onOpenPlaylist)) 2048 else 1024) or
                        0x2000) and 0x2493) == 9362 && composerImpl.x()
            ) {
                composerImpl.K()
                currentViewModel = viewModel
            } else {
                composerImpl.M()
                // When bit 0x1 of changed is set and w() is false, the given viewModel is kept;
                // otherwise one is fetched through the owner below and the argument is replaced.
                if ((changed and 1) != 0 && !composerImpl.w()) {
                    composerImpl.K()
                    currentViewModel = viewModel
                } else {
                    composerImpl.S(1890788296)
                    // Throws IllegalStateException if c5.b_2.a finds no owner; the factory comes
                    // from r3.c_2.l for that same owner.
                    val owner = c5.b_2.a(composerImpl)
                        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    val factory = r3.c_2.l(owner, composerImpl)
                    composerImpl.S(1729797275)
                    // Owners that are androidx.lifecycle.i_2 supply their own
                    // defaultViewModelCreationExtras; any other owner gets the fixed b5.a_2.b.
                    val extras = if (owner is androidx.lifecycle.i_2) owner.defaultViewModelCreationExtras else b5.a_2.b
                    val created = g8.u_2.V(mc.e1_2::class.java, owner, factory, extras, composerImpl)
                    composerImpl.p(false)
                    composerImpl.p(false)
                    currentViewModel = created as mc.e1_2
                }
                composerImpl.q()
                // The !! throws NullPointerException if the kept viewModel argument was null; e is
                // the value read through y0.e_2.y on each pass.
                val uiState = y0.e_2.y(currentViewModel!!.e, composerImpl)
                val content = uiState.value as? mc.b1_2
                // isRefreshing is true only when the current value is a mc.b1_2 and its b flag is
                // set; any other value, null included, counts as not refreshing.
                val isRefreshing = content != null && content.b
                composerImpl.R(-1888541089)
                val resultInvalid = composerImpl.h(currentViewModel)
                var remembered = composerImpl.G()
                val empty = y0.n_2.a
                // This result callback, and the refresh lambda further down, are rebuilt only when
                // h(currentViewModel) reports a change, so both always refer to the view model in
                // use.
                if (resultInvalid || remembered === empty) {
                    remembered = ac.y0_2(currentViewModel, 17)
                    composerImpl.b0(remembered)
                }
                val onResult = remembered as dg.c_2
                composerImpl.p(false)
                // The launcher built from the result callback is passed into the content lambda so
                // the content can start it.
                val launcher = g8.u_2.P(onResult, composerImpl, 0)
                composerImpl.R(-1888535451)
                val refreshInvalid = composerImpl.h(currentViewModel)
                var refresh = composerImpl.G()
                if (refreshInvalid || refresh === empty) {
                    refresh = mc.v0_2(currentViewModel, 0)
                    composerImpl.b0(refresh)
                }
                val onRefresh = refresh as dg.a_2
                composerImpl.p(false)
                // Arguments are the refreshing flag, the remembered refresh lambda, the fill
                // modifier, and content built by ec.s1_2 from the launcher, view model, callbacks
                // and state.
                w0.g_2.a(
                    isRefreshing, onRefresh, androidx.compose.foundation.layout.d_2.c, null, null, null,
                    g1.c_2.d(
                        1524713350,
                        ec.s1_2(launcher, currentViewModel, onOpenAlbums, onOpenPlaylists, onOpenAlbum, onOpenPlaylist, uiState),
                        composerImpl
                    ),
                    composerImpl, 1573248
                )
            }
            // Stores the resolved view model, not the argument, so a later call through this
            // object passes the one actually used.
            composerImpl.r()?.d = mc.t0_2(onOpenAlbums, onOpenPlaylists, onOpenAlbum, onOpenPlaylist, currentViewModel, changed)
        }

        @JvmStatic
        fun trackInfoCard(track: bb.t0_2, modifier: k1.q_2, composer: y0.o_2, changed: Int) {
            val composerImpl = composer as y0.r_2
            composerImpl.T(-1452837395)
            // The content is built unless the masked dirty bits equal 18 and x() returns true; f()
            // supplies 4 or 2 for the track and 32 or 16 for the modifier.
            if ((((if (composerImpl.f(track)) 4 else 2) or changed or (if (composerImpl.f(modifier)) 32 else 16)) and 0x13) != 18 ||
                !composerImpl.x()
            ) {
                val workLabel = de.a_2.X(composerImpl, R.string.nowplaying_info_label_work)
                val composerLabel = de.a_2.X(composerImpl, R.string.nowplaying_info_label_composer)
                val performerLabel = de.a_2.X(composerImpl, R.string.nowplaying_info_label_performer)
                val albumLabel = de.a_2.X(composerImpl, R.string.nowplaying_info_label_album)
                val durationLabel = de.a_2.X(composerImpl, R.string.nowplaying_info_label_duration)
                // Rows are collected as (label, value) pairs in order: work, composer, performer,
                // album, duration. A text field adds a row only when it is non-null and mg.l.H0
                // returns false for it.
                val builder = r0.b_2.o()
                val work = track.e
                if (work != null && !mg.l.H0(work)) {
                    builder.add(qf.h_2(workLabel, work))
                }
                // Falls back to the second composer field when the first one is blank.
                val composerName = track.f
                if (composerName != null && !mg.l.H0(composerName)) {
                    builder.add(qf.h_2(composerLabel, composerName))
                } else {
                    val fallbackComposer = track.g
                    if (fallbackComposer != null && !mg.l.H0(fallbackComposer)) {
                        builder.add(qf.h_2(composerLabel, fallbackComposer))
                    }
                }
                val performer = track.k
                if (performer != null && !mg.l.H0(performer)) {
                    builder.add(qf.h_2(performerLabel, performer))
                }
                val album = track.l
                if (album != null && !mg.l.H0(album)) {
                    builder.add(qf.h_2(albumLabel, album))
                }
                // The duration is read as milliseconds; zero, negative or null values add no row.
                val duration: Number? = track.n
                if (duration != null && duration.toInt() > 0) {
                    val millis = duration.toInt()
                    // Example: 245000 ms gives 245000 / 60000 = 4 minutes and 245000 / 1000 % 60 =
                    // 5 seconds, shown as "4:05". Minutes are not split into hours, so 3723000 ms
                    // becomes "62:03".
                    val minutes = millis / 60000
                    val seconds = millis / 1000 % 60
                    val formatted = String.format("%d:%02d", minutes, seconds)
                    builder.add(qf.h_2(durationLabel, formatted))
                }
                // An empty row list stores the r()?.d object and returns before any node is
                // created, so the card is left out entirely rather than drawn empty.
                val rows = r0.b_2.m(builder)
                if (rows.isEmpty()) {
                    composerImpl.r()?.d = nc.z_2(track, modifier, changed, 0)
                    return
                }
                // The card spans the full width of the given modifier, has corner radius 16, and
                // uses r1.w_2.d at alpha 0.08 as its background.
                val widthModifier = androidx.compose.foundation.layout.d_2.d(modifier, 1.0f)
                val cornerRadius = 16f
                val cardModifier = androidx.compose.foundation.a_2.b(
                    f8.k0_2.p(widthModifier, j0.e_2.b(cornerRadius)), r1.w_2.b(r1.w_2.d, 0.08f), r1.n0_2.a
                )
                val topArrangement = c0.j_2.c
                val startAlignment = k1.b_2.m
                val cardPolicy = c0.x_2.a(topArrangement, startAlignment, composerImpl, 0)
                val cardHash = composerImpl.P
                val cardLocals = composerImpl.m()
                val cardMaterialized = k1.a_2.c(cardModifier, composerImpl)
                val nodeFactory = j2.j_2.b
                // Layout node sequence: V(), then l(nodeFactory) when O is true or e0() otherwise,
                // then the measure policy and locals setters; the key hash setter runs only when O
                // is true or G() differs from cardHash, and the modifier setter runs last.
                composerImpl.V()
                if (composerImpl.O) {
                    composerImpl.l(nodeFactory)
                } else {
                    composerImpl.e0()
                }
                val setMeasurePolicy = j2.j_2.f
                y0.i2_2.a(setMeasurePolicy, cardPolicy, composerImpl)
                val setLocals = j2.j_2.e
                y0.i2_2.a(setLocals, cardLocals, composerImpl)
                val setCompositeKeyHash = j2.j_2.g
                // Comparing G() with the captured hash means the sa.c_2.v call is skipped on
                // passes where the stored hash already matches.
                if (composerImpl.O || composerImpl.G() != cardHash) {
                    sa.c_2.v(cardHash, composerImpl, cardHash, setCompositeKeyHash)
                }
                val setModifier = j2.j_2.d
                y0.i2_2.a(setModifier, cardMaterialized, composerImpl)
                val companionModifier = k1.n_2.a
                // The inner list fills the width, gets r0.a_2.D with a scroll state from r0.a_2.B,
                // and is padded by 16; its children are spaced 8 apart.
                val listModifier = androidx.compose.foundation.layout.a_2.m(
                    r0.a_2.D(androidx.compose.foundation.layout.d_2.d(companionModifier, 1.0f), r0.a_2.B(composerImpl)),
                    cornerRadius, 12
                )
                val listPolicy = c0.x_2.a(c0.j_2.g(8f), startAlignment, composerImpl, 6)
                val listHash = composerImpl.P
                val listLocals = composerImpl.m()
                val listMaterialized = k1.a_2.c(listModifier, composerImpl)
                composerImpl.V()
                if (composerImpl.O) {
                    composerImpl.l(nodeFactory)
                } else {
                    composerImpl.e0()
                }
                y0.i2_2.a(setMeasurePolicy, listPolicy, composerImpl)
                y0.i2_2.a(setLocals, listLocals, composerImpl)
                if (composerImpl.O || composerImpl.G() != listHash) {
                    sa.c_2.v(listHash, composerImpl, listHash, setCompositeKeyHash)
                }
                y0.i2_2.a(setModifier, listMaterialized, composerImpl)
                composerImpl.R(-1048067788)
                // Each row becomes one node built by the same setter sequence, closed by p(true)
                // at the end of the iteration; the cast to String holds because only strings were
                // added above.
                val iterator = rows.listIterator(0)
                while (iterator.hasNext()) {
                    val row = iterator.next() as qf.h_2
                    val label = row.a as String
                    val value = row.b as String
                    val rowModifier = androidx.compose.foundation.layout.d_2.d(companionModifier, 1.0f)
                    val rowPolicy = c0.q1_2.b(c0.j_2.g, k1.b_2.j, composerImpl, 6)
                    val rowHash = composerImpl.P
                    val rowLocals = composerImpl.m()
                    val rowMaterialized = k1.a_2.c(rowModifier, composerImpl)
                    val rowNodeFactory = j2.j_2.b
                    composerImpl.V()
                    if (composerImpl.O) {
                        composerImpl.l(rowNodeFactory)
                    } else {
                        composerImpl.e0()
                    }
                    y0.i2_2.a(j2.j_2.f, rowPolicy, composerImpl)
                    y0.i2_2.a(j2.j_2.e, rowLocals, composerImpl)
                    val rowSetHash = j2.j_2.g
                    if (composerImpl.O || composerImpl.G() != rowHash) {
                        sa.c_2.v(rowHash, composerImpl, rowHash, rowSetHash)
                    }
                    y0.i2_2.a(j2.j_2.d, rowMaterialized, composerImpl)
                    val typographyLocal = u0.m8_2.a
                    val labelStyle = (composerImpl.k(typographyLocal) as u0.l8_2).n
                    val baseColor = r1.w_2.d
                    // The label is drawn in the n style at alpha 0.65 of the base color, and the
                    // value below at alpha 0.95.
                    u0.g8_2.b(
                        label, null, r1.w_2.b(baseColor, 0.65f), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        labelStyle, composerImpl, 384, 0, 65530
                    )
                    // s2.k0_2.a derives the value style from the k style with only the weight
                    // argument x2.r_2.g set.
                    val valueStyle = s2.k0_2.a(
                        (composerImpl.k(typographyLocal) as u0.l8_2).k, 0L, 0L, x2.r_2.g, null, 0L, 0L, null, null, 16777211
                    )
                    u0.g8_2.b(
                        value, null, r1.w_2.b(baseColor, 0.95f), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        valueStyle, composerImpl, 384, 0, 65530
                    )
                    composerImpl.p(true)
                }
                ac.h_2.u(composerImpl, false, true, true)
            } else {
                composerImpl.K()
            }
            // Reached after the card is built or after K(); the final argument 1 differs from the
            // 0 used on the empty-rows return.
            composerImpl.r()?.d = nc.z_2(track, modifier, changed, 1)
        }

        @JvmStatic
        fun libraryItemTile(item: mc.c0_2, onClick: dg.a_2, composer: y0.o_2, changed: Int) {
            val composerImpl = composer as y0.r_2
            composerImpl.T(1764591014)
            // f(item) adds 4 or 2 and h(onClick) adds 32 or 16; masked with 0x13, 18 together with
            // x() true takes the K() path.
            if ((((if (composerImpl.f(item)) 4 else 2) or changed or (if (composerImpl.h(onClick)) 32 else 16)) and 0x13) == 18 &&
                composerImpl.x()
            ) {
                composerImpl.K()
            } else {
                val spacing = 6f
                val arrangement = c0.j_2.g(spacing)
                val companionModifier = k1.n_2.a
                // The whole column is clickable, so the art, title and subtitle share one onClick
                // target.
                val clickableModifier = androidx.compose.foundation.a_2.e(companionModifier, false, null, null, onClick, 7)
                val columnPolicy = c0.x_2.a(arrangement, k1.b_2.m, composerImpl, 6)
                val columnHash = composerImpl.P
                val columnLocals = composerImpl.m()
                val columnMaterialized = k1.a_2.c(clickableModifier, composerImpl)
                val nodeFactory = j2.j_2.b
                composerImpl.V()
                if (composerImpl.O) {
                    composerImpl.l(nodeFactory)
                } else {
                    composerImpl.e0()
                }
                val setMeasurePolicy = j2.j_2.f
                y0.i2_2.a(setMeasurePolicy, columnPolicy, composerImpl)
                val setLocals = j2.j_2.e
                y0.i2_2.a(setLocals, columnLocals, composerImpl)
                val setCompositeKeyHash = j2.j_2.g
                if (composerImpl.O || composerImpl.G() != columnHash) {
                    sa.c_2.v(columnHash, composerImpl, columnHash, setCompositeKeyHash)
                }
                val setModifier = j2.j_2.d
                y0.i2_2.a(setModifier, columnMaterialized, composerImpl)
                // The art box fills the width, gets its shape from j0.e_2.b with the same 6 used
                // for spacing, and uses the r color from the color scheme as background.
                val artShape = f8.k0_2.p(
                    androidx.compose.foundation.layout.a_2.d(androidx.compose.foundation.layout.d_2.d(companionModifier, 1.0f)),
                    j0.e_2.b(spacing)
                )
                val colorSchemeLocal = u0.g1_2.a
                val artModifier = androidx.compose.foundation.a_2.b(
                    artShape, (composerImpl.k(colorSchemeLocal) as u0.e1_2).r, r1.n0_2.a
                )
                val boxPolicy = c0.q_2.e(k1.b_2.a, false)
                val boxHash = composerImpl.P
                val boxLocals = composerImpl.m()
                val boxMaterialized = k1.a_2.c(artModifier, composerImpl)
                composerImpl.V()
                if (composerImpl.O) {
                    composerImpl.l(nodeFactory)
                } else {
                    composerImpl.e0()
                }
                y0.i2_2.a(setMeasurePolicy, boxPolicy, composerImpl)
                y0.i2_2.a(setLocals, boxLocals, composerImpl)
                if (composerImpl.O || composerImpl.G() != boxHash) {
                    sa.c_2.v(boxHash, composerImpl, boxHash, setCompositeKeyHash)
                }
                y0.i2_2.a(setModifier, boxMaterialized, composerImpl)
                val imageUrl = item.a()
                composerImpl.R(1646737830)
                // The image is drawn only when a() returns a non-null value that mg.l.H0 rejects;
                // otherwise the box shows just its background.
                if (imageUrl != null && !mg.l.H0(imageUrl)) {
                    r7.x0_2.g(imageUrl, item.c(), androidx.compose.foundation.layout.d_2.c, null, composerImpl, 384, 8)
                }
                composerImpl.p(false)
                composerImpl.p(true)
                u0.g8_2.b(
                    item.c(), null, 0L, b2.c_2.O(14), null, x2.r_2.g, null, 0L, null, null, 0L, 2, false, 1, 0, null,
                    composerImpl, 199680, 3120, 120790
                )
                composerImpl.R(-786317947)
                // The subtitle line is added only when mg.l.H0 returns false for item.b(); its
                // color is the s entry of the color scheme and its font size 12.
                if (!mg.l.H0(item.b())) {
                    val subtitle = item.b()
                    val fontSize = b2.c_2.O(12)
                    u0.g8_2.b(
                        subtitle, null, (composerImpl.k(colorSchemeLocal) as u0.e1_2).s, fontSize, null, null, null, 0L,
                        null, null, 0L, 2, false, 1, 0, null, composerImpl, 3072, 3120, 120818
                    )
                }
                composerImpl.p(false)
                composerImpl.p(true)
            }
            composerImpl.r()?.d = ac.e1_2(item, onClick, changed, 22)
        }

        @JvmStatic
        fun sectionHeader(text: String, modifier: k1.q_2?, composer: y0.o_2, changed: Int) {
            val composerImpl = composer as y0.r_2
            composerImpl.T(1195701175)
            // The modifier bit slot is forced to 0x30, so only f(text) decides between 4 and 2
            // before the 0x13 mask is compared with 18.
            val currentModifier: k1.q_2?
            if ((((if (composerImpl.f(text)) 4 else 2) or changed or 0x30) and 0x13) == 18 && composerImpl.x()) {
                composerImpl.K()
                currentModifier = modifier
            } else {
                // Locale.ROOT makes the upper-casing independent of the device locale; under a
                // Turkish default locale, for example, "i" would otherwise map to a dotted capital
                // I.
                val upperText = text.uppercase(Locale.ROOT)
                val fontWeight = x2.r_2.h
                val fontSize = b2.c_2.O(11)
                val letterSpacing = b2.c_2.N(1.6)
                val color = r1.n0_2.d(4285166210L)
                composerImpl.R(-1645170484)
                var remembered = composerImpl.G()
                // The semantics block dd.y_2(14) depends on no parameter, so it is built once when
                // the slot is empty and reused on every later pass.
                if (remembered === y0.n_2.a) {
                    remembered = dd.y_2(14)
                    composerImpl.b0(remembered)
                }
                val semanticsBlock = remembered as dg.c_2
                composerImpl.p(false)
                val companionModifier = k1.n_2.a
                // The header text uses font size 11, letter spacing 1.6, a fixed color, the weight
                // x2.r_2.h and the family x2.i_2.b.
                val semanticsModifier = q2.m.a(companionModifier, false, semanticsBlock)
                val fontFamily = x2.i_2.b
                currentModifier = companionModifier
                u0.g8_2.b(
                    upperText, semanticsModifier, color, fontSize, null, fontWeight, fontFamily, letterSpacing, null, null,
                    0L, 0, false, 0, 0, null, composerImpl, 12782976, 0, 130832
                )
            }
            composerImpl.r()?.d = fc.l0_2(text, currentModifier, changed, 0)
        }

        @JvmStatic
        fun semanticsNodeOf(layoutNode: j2.e0_2, mergingEnabled: Boolean): q2.o_2 {
            // The chain walk starts at layoutNode.v.f and runs only when bit 8 of the head's d
            // field is set; it stops at the first node whose d lacks that bit.
            val head = layoutNode.v.f as k1.p_2
            var node: k1.p_2? = head
            var found: k1.p_2? = null
            if ((head.d and 8) != 0) {
                outer@ while (node != null) {
                    if ((node.c and 8) != 0) {
                        var current: k1.p_2? = node
                        var stack: a1.e_2? = null
                        while (current != null) {
                            // The first j2.m1_2 reached in this depth-first walk is returned,
                            // checked before children are examined; semanticsNodeOf does not test
                            // any flag on it.
                            if (current is j2.m1_2) {
                                found = current
                                break@outer
                            }
                            // For a j2.n_2 carrying bit 8, children are followed from o through
                            // their f links; only children with bit 8 in c are counted.
                            if ((current.c and 8) != 0 && current is j2.n_2) {
                                var child: k1.p_2? = current.o
                                var count = 0
                                while (child != null) {
                                    if ((child.c and 8) != 0) {
                                        count++
                                        if (count == 1) {
                                            current = child
                                        } else {
                                            // From the second matching child on, both the child
                                            // held in current and every later one are pushed onto
                                            // a stack that starts with room for 16 entries, and
                                            // current is cleared.
                                            if (stack == null) {
                                                stack = a1.e_2(arrayOfNulls<k1.p_2>(16))
                                            }
                                            if (current != null) {
                                                stack.b(current)
                                                current = null
                                            }
                                            stack.b(child)
                                        }
                                    }
                                    child = child.f
                                }
                                // Exactly one matching child means the walk simply descends into
                                // it without using the stack.
                                if (count == 1) {
                                    continue
                                }
                            }
                            // With zero or several matching children the next node comes from
                            // j2.f_2.f(stack); when that yields null the inner loop ends and the
                            // outer chain moves on.
                            current = j2.f_2.f(stack)
                        }
                    }
                    // Bit 8 missing from d means no later node in the chain can carry it, so the
                    // search stops early.
                    if ((node.d and 8) == 0) {
                        break
                    }
                    node = node.f
                }
            }
            // found!! throws NullPointerException when the walk found no j2.m1_2; q() must also
            // return non-null.
            val semanticsNode = found!!.a_5
            val configuration = layoutNode.q()!!
            return q2.o_2(semanticsNode, mergingEnabled, layoutNode, configuration)
        }

        @JvmStatic
        fun settingsRow(icon: g1.b_2, label: String, onClick: dg.a_2, composer: y0.o_2, changed: Int) {
            val composerImpl = composer as y0.r_2
            composerImpl.T(1759485178)
            // The icon parameter adds no bits; f(label) adds 32 or 16 and h(onClick) adds 256 or
            // 128. With changed 2 and both checks false the sum is 146, matching the 0x93 mask
            // test.
            val dirty = changed or (if (composerImpl.f(label)) 32 else 16) or (if (composerImpl.h(onClick)) 256 else 128)
            if ((dirty and 0x93) == 146 && composerImpl.x()) {
                composerImpl.K()
            } else {
                val companionModifier = k1.n_2.a
                val weightValue = 1.0f
                val rowModifier = androidx.compose.foundation.layout.a_2.m(
                    androidx.compose.foundation.a_2.e(
                        androidx.compose.foundation.layout.d_2.d(companionModifier, 1.0f), false, null, null, onClick, 7
                    ),
                    4f, 14
                )
                val rowAlignment = k1.b_2.k
                // The row fills the width, is clickable as a whole, has padding 4, and aligns
                // children with k1.b_2.k.
                val rowPolicy = c0.q1_2.b(c0.j_2.a, rowAlignment, composerImpl, 48)
                val rowHash = composerImpl.P
                val rowLocals = composerImpl.m()
                val rowMaterialized = k1.a_2.c(rowModifier, composerImpl)
                val nodeFactory = j2.j_2.b
                composerImpl.V()
                if (composerImpl.O) {
                    composerImpl.l(nodeFactory)
                } else {
                    composerImpl.e0()
                }
                val setMeasurePolicy = j2.j_2.f
                y0.i2_2.a(setMeasurePolicy, rowPolicy, composerImpl)
                val setLocals = j2.j_2.e
                y0.i2_2.a(setLocals, rowLocals, composerImpl)
                val setCompositeKeyHash = j2.j_2.g
                if (composerImpl.O || composerImpl.G() != rowHash) {
                    sa.c_2.v(rowHash, composerImpl, rowHash, setCompositeKeyHash)
                }
                val setModifier = j2.j_2.d
                y0.i2_2.a(setModifier, rowMaterialized, composerImpl)
                // The icon sits in a 32-sized box shaped by j0.e_2.a, with a fixed color at alpha
                // 0.12 as background, and icon.invoke draws the supplied icon inside it.
                val iconModifier = androidx.compose.foundation.a_2.b(
                    f8.k0_2.p(androidx.compose.foundation.layout.d_2.m(companionModifier, 32f), j0.e_2.a),
                    r1.w_2.b(r1.n0_2.d(4293328907L), 0.12f), r1.n0_2.a
                )
                val boxPolicy = c0.q_2.e(k1.b_2.e, false)
                val boxHash = composerImpl.P
                val boxLocals = composerImpl.m()
                val boxMaterialized = k1.a_2.c(iconModifier, composerImpl)
                composerImpl.V()
                if (composerImpl.O) {
                    composerImpl.l(nodeFactory)
                } else {
                    composerImpl.e0()
                }
                y0.i2_2.a(setMeasurePolicy, boxPolicy, composerImpl)
                y0.i2_2.a(setLocals, boxLocals, composerImpl)
                if (composerImpl.O || composerImpl.G() != boxHash) {
                    sa.c_2.v(boxHash, composerImpl, boxHash, setCompositeKeyHash)
                }
                y0.i2_2.a(setModifier, boxMaterialized, composerImpl)
                icon.invoke(composerImpl, 6)
                composerImpl.p(true)
                // A fixed 12-wide spacer separates the icon box from the label.
                c0.b_2.b(androidx.compose.foundation.layout.d_2.q(companionModifier, 12f), composerImpl)
                val fontSize = b2.c_2.O(17)
                val fontWeight = x2.r_2.g
                if (!(1.0f > 0.0)) {
                    val message = k5.d_2.j("invalid weight ", 1.0f, "; must be greater than zero")
                    throw IllegalArgumentException(message.toString())
                }
                // The label carries LayoutWeightElement with weight 1 and fill true, so it takes
                // the remaining width and pushes the trailing icon to the end; 0xe and (dirty shr
                // 3) moves the label bits down, 32 becoming 4.
                u0.g8_2.b(
                    label, LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weightValue, true), 0L,
                    fontSize, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl,
                    (0xe and (dirty shr 3)) or 0x30c00, 0, 131028
                )
                u0.m3_2.b(de.a_2.O(), null, null, (composerImpl.k(u0.g1_2.a) as u0.e1_2).s, composerImpl, 48, 4)
                composerImpl.p(true)
            }
            composerImpl.r()?.d = dd.m(icon, label, onClick, changed, 2)
        }

        @JvmStatic
        fun upgradeScreen(storeUrl: String?, composer: y0.o_2, changed: Int) {
            val composerImpl = composer as y0.r_2
            composerImpl.T(-483724933)
            // Only storeUrl is checked: f(storeUrl) adds 4 or 2, and (dirty and 3) equal to 2 with
            // x() true takes the K() path.
            val dirty = changed or (if (composerImpl.f(storeUrl)) 4 else 2)
            if ((dirty and 3) == 2 && composerImpl.x()) {
                composerImpl.K()
            } else {
                val context = composerImpl.k(LocalContext) as Context
                composerImpl.R(452928656)
                var remembered = composerImpl.G()
                val empty = y0.n_2.a
                // The back handler ad.k0_2(13) depends on no parameter, so it is created once and
                // then reused.
                if (remembered === empty) {
                    remembered = ad.k0_2(13)
                    composerImpl.b0(remembered)
                }
                val onBack = remembered as dg.a_2
                composerImpl.p(false)
                // 54 sets bits 0x30, so backPressHandler skips its own f(onBack) check and goes
                // straight to its mask test.
                backPressHandler(onBack, composerImpl, 54)
                val fillMaxSize = androidx.compose.foundation.layout.d_2.c
                val spacing = 32f
                val columnModifier = androidx.compose.foundation.layout.a_2.l(fillMaxSize, spacing)
                val horizontalAlignment = k1.b_2.n
                val columnPolicy = c0.x_2.a(c0.j_2.e, horizontalAlignment, composerImpl, 54)
                val columnHash = composerImpl.P
                val columnLocals = composerImpl.m()
                val columnMaterialized = k1.a_2.c(columnModifier, composerImpl)
                val nodeFactory = j2.j_2.b
                composerImpl.V()
                if (composerImpl.O) {
                    composerImpl.l(nodeFactory)
                } else {
                    composerImpl.e0()
                }
                y0.i2_2.a(j2.j_2.f, columnPolicy, composerImpl)
                y0.i2_2.a(j2.j_2.e, columnLocals, composerImpl)
                val setCompositeKeyHash = j2.j_2.g
                if (composerImpl.O || composerImpl.G() != columnHash) {
                    sa.c_2.v(columnHash, composerImpl, columnHash, setCompositeKeyHash)
                }
                y0.i2_2.a(j2.j_2.d, columnMaterialized, composerImpl)
                // The arrow icon is kept in the static g8.u_2.a_5; it is built from path commands
                // only while that field is null.
                var icon = g8.u_2.a_5
                if (icon == null) {
                    val builder = x1.d_2("Filled.ArrowCircleUp", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fill = r1.v0_2(r1.w_2.b)
                    val path = k5.d_2.d(12.0f, 20.0f)
                    path.m(-4.41f, 0.0f, -8.0f, -3.59f, -8.0f, -8.0f)
                    path.A(3.59f, -8.0f, 8.0f, -8.0f)
                    path.A(8.0f, 3.59f, 8.0f, 8.0f)
                    path.z(16.41f, 20.0f, 12.0f, 20.0f)
                    path.v(12.0f, 22.0f)
                    path.m(5.52f, 0.0f, 10.0f, -4.48f, 10.0f, -10.0f)
                    path.m(0.0f, -5.52f, -4.48f, -10.0f, -10.0f, -10.0f)
                    path.l(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
                    path.l(2.0f, 17.52f, 6.48f, 22.0f, 12.0f, 22.0f)
                    path.t(12.0f, 22.0f)
                    path.k()
                    path.v(11.0f, 12.0f)
                    path.u(0.0f, 4.0f)
                    path.s(2.0f)
                    path.u(0.0f, -4.0f)
                    path.s(3.0f)
                    path.u(-4.0f, -4.0f)
                    path.u(-4.0f, 4.0f)
                    path.r(11.0f)
                    path.k()
                    x1.d_2.a(builder, path.a, fill)
                    icon = builder.b()
                    g8.u_2.a_5 = icon
                }
                val iconSize = 72f
                val companionModifier = k1.n_2.a
                val iconModifier = androidx.compose.foundation.layout.d_2.m(companionModifier, iconSize)
                val colorSchemeLocal = u0.g1_2.a
                u0.m3_2.b(icon, null, iconModifier, (composerImpl.k(colorSchemeLocal) as u0.e1_2).a, composerImpl, 432, 0)
                val gap = 16f
                val appName = ac.h_2.i(companionModifier, gap, composerImpl, R.string.app_name, composerImpl)
                val typographyLocal = u0.m8_2.a
                val appNameStyle = (composerImpl.k(typographyLocal) as u0.l8_2).a
                u0.g8_2.b(
                    appName, null, (composerImpl.k(colorSchemeLocal) as u0.e1_2).a, 0L, null, null, null, 0L, null, null,
                    0L, 0, false, 0, 0, appNameStyle, composerImpl, 0, 0, 65530
                )
                val title = ac.h_2.i(companionModifier, gap, composerImpl, R.string.upgrade_title, composerImpl)
                val titleStyle = (composerImpl.k(typographyLocal) as u0.l8_2).f
                u0.g8_2.b(
                    title, null, 0L, 0L, null, null, null, 0L, null, d3.i_2(3), 0L, 0, false, 0, 0, titleStyle,
                    composerImpl, 0, 0, 65022
                )
                val body = ac.h_2.i(companionModifier, 8f, composerImpl, R.string.upgrade_body, composerImpl)
                val bodyStyle = (composerImpl.k(typographyLocal) as u0.l8_2).k
                u0.g8_2.b(
                    body, null, (composerImpl.k(colorSchemeLocal) as u0.e1_2).s, 0L, null, null, null, 0L, null,
                    d3.i_2(3), 0L, 0, false, 0, 0, bodyStyle, composerImpl, 0, 0, 65018
                )
                // The store button appears only when storeUrl is non-null and mg.l.H0 returns
                // false for it; otherwise the no-store message is shown in its place.
                if (storeUrl != null && !mg.l.H0(storeUrl)) {
                    composerImpl.R(-1184354823)
                    c0.b_2.b(androidx.compose.foundation.layout.d_2.e(companionModifier, spacing), composerImpl)
                    composerImpl.R(-730938965)
                    // (dirty and 0xe) == 4 holds when f(storeUrl) reported a change; together with
                    // h(context) it decides whether the cd.c_2 open-store lambda is rebuilt.
                    val urlChanged = (dirty and 0xe) == 4
                    val invalid = composerImpl.h(context) or urlChanged
                    var openStore = composerImpl.G()
                    if (invalid || openStore === empty) {
                        openStore = cd.c_2(storeUrl, context)
                        composerImpl.b0(openStore)
                    }
                    val onOpenStore = openStore as dg.a_2
                    composerImpl.p(false)
                    u0.u3_2.b(
                        onOpenStore, androidx.compose.foundation.layout.d_2.d(companionModifier, 1.0f), false, null, null,
                        null, null, null, cd.b_2.a, composerImpl, 805306416, 508
                    )
                    composerImpl.p(false)
                } else {
                    // The message gets a 24 gap above it and the same k style and d3.i_2(3)
                    // argument as the body text.
                    composerImpl.R(-1183284796)
                    val noStoreText = ac.h_2.i(companionModifier, 24f, composerImpl, R.string.upgrade_no_store_url, composerImpl)
                    val noStoreStyle = (composerImpl.k(typographyLocal) as u0.l8_2).k
                    u0.g8_2.b(
                        noStoreText, null, 0L, 0L, null, null, null, 0L, null, d3.i_2(3), 0L, 0, false, 0, 0,
                        noStoreStyle, composerImpl, 0, 0, 65022
                    )
                    composerImpl.p(false)
                }
                composerImpl.p(true)
            }
            composerImpl.r()?.d = bd.s0(storeUrl, changed, 1)
        }

        /** Binary search for the interval that contains [index]. */
        @JvmStatic
        fun findIntervalIndex(index: Int, intervals: a1.e_2): Int {
            // The search runs over the first c entries of intervals.a, each a f0.g_2 whose a field
            // is its start, assumed sorted ascending. With c == 0, high is -1, the loop never
            // runs, and 0 is returned.
            var high = intervals.c - 1
            var low = 0
            while (low < high) {
                // Writing the midpoint as (high - low) / 2 + low keeps the sum from overflowing
                // Int for large indices.
                val mid = (high - low) / 2 + low
                val content = intervals.a
                val start = (content[mid] as f0.g_2).a
                if (start == index) {
                    return mid
                }
                // A start above the target rules out mid and everything after it; a start equal to
                // the target returned above.
                if (start >= index) {
                    high = mid - 1
                    continue
                }
                // Example with starts [0, 5, 9] and index 7: mid 1 has start 5, low becomes 2, and
                // 7 < 9 returns 1. With index 9 the loop ends with low 2, returned below; with
                // index 3, high drops to 0 and 0 is returned.
                low = mid + 1
                if (index < (content[low] as f0.g_2).a) {
                    return mid
                }
            }
            // Reached when low and high meet; low is then the interval whose start is the last one
            // not greater than index.
            return low
        }

        @JvmStatic
        fun newWorkerExecutor(daemon: Boolean): ExecutorService {
            val factory = f8.c_2(daemon)
            // The pool size is clamped to 2 through 4: with 8 processors min(7, 4) gives 4; with 2
            // processors min(1, 4) gives 1, raised to 2. f8.c_2 receives the daemon flag.
            return Executors.newFixedThreadPool(
                Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4)), factory
            )
        }

        @JvmStatic
        fun rangeBetweenRects(source: k0.x0_2, startRect: q1.d_2, endRect: q1.d_2, granularity: Int): Long {
            // The end rect is looked up only when the start lookup succeeds; if either lookup
            // yields a range that s2.j0_2.b accepts, that same fallback value is returned.
            val startRange = consistentFallbackOffset(source, startRect, granularity)
            if (s2.j0_2.b(startRange)) {
                return s2.j0_2.b
            }
            val endRange = consistentFallbackOffset(source, endRect, granularity)
            if (s2.j0_2.b(endRange)) {
                return s2.j0_2.b
            }
            // Start is the smaller of the two ranges' high 32 bits and end the larger of their low
            // 32 bits, so the result spans both ranges.
            val start = (startRange shr 32).toInt()
            val min = Math.min(start, (endRange shr 32).toInt())
            val end = (endRange and 0xffffffffL).toInt()
            // Example: a start range packed as (3, 7) and an end range as (10, 15) give
            // rf.e0_2.k(3, 15).
            return rf.e0_2.k(min, Math.max((startRange and 0xffffffffL).toInt(), end))
        }

        @JvmStatic
        fun isDirectionBoundary(layoutResult: s2.g0_2, offset: Int): Boolean {
            val line = layoutResult.g(offset)
            // Inside a line the value of a at offset is compared with a at the previous offset; at
            // an offset equal to j(line) or f(line, false), k(offset) is compared with a(offset)
            // instead, so offset - 1 is never read there.
            return if (offset != layoutResult.j(line) && offset != layoutResult.f(line, false)) {
                layoutResult.a(offset) != layoutResult.a(offset - 1)
            } else {
                layoutResult.k(offset) != layoutResult.a(offset)
            }
        }

        @JvmStatic
        fun closeFinally(closeable: Closeable?, cause: Throwable?) {
            if (closeable != null) {
                // With no pending cause, close runs normally and any exception it throws reaches
                // the caller.
                if (cause == null) {
                    closeable.close()
                    return
                }
                // When a cause is pending, an exception from close is handed to de.a_2.C together
                // with that cause instead of being thrown, so the original cause is not replaced.
                try {
                    closeable.close()
                } catch (closeException: Throwable) {
                    de.a_2.C(cause, closeException)
                }
            }
        }

        @JvmStatic
        fun createFailure(exception: Throwable): qf.j_2 {
            // The wrapper holds the exception so throwOnFailure can later detect it and throw it
            // again.
            return qf.j_2(exception)
        }

        /** Decodes the image and rotates it according to its EXIF orientation. */
        @JvmStatic
        @Throws(IOException::class)
        fun decodeBitmap(length: Int, data: ByteArray): Bitmap {
            var rotation = 0
            // Only the first length bytes are decoded; decodeByteArray returns null for data it
            // cannot decode, which becomes the exception built by g5.p0.a.
            val bitmap = BitmapFactory.decodeByteArray(data, 0, length, null)
                ?: throw g5.p0.a(IllegalStateException(), "Could not decode image data")
            // The EXIF data is read from the whole array, not only the first length bytes, and use
            // closes the stream even if t4.g_2 throws.
            val exif = ByteArrayInputStream(data).use { stream -> t4.g_2(stream) }
            val orientationAttribute = exif.c("Orientation")
            // A missing Orientation tag, or a value that fails to parse as a number, counts as 1,
            // which leaves the bitmap unrotated.
            val orientation = if (orientationAttribute != null) {
                try {
                    orientationAttribute.e(exif.f)
                } catch (e: NumberFormatException) {
                    1
                }
            } else {
                1
            }
            // These are EXIF orientation values: 3 and 4 map to 180 degrees, 6 and 7 to 90, 5 and
            // 8 to 270; any other value, 1 and 2 included, keeps rotation 0. Mirroring is not
            // applied for any value.
            when (orientation) {
                3, 4 -> rotation = 180
                5, 8 -> rotation = 270
                6, 7 -> rotation = 90
                else -> {}
            }
            // A rotated copy is returned only when rotation is non-zero; otherwise the decoded
            // bitmap itself is returned. The false argument turns off filtering during the copy.
            if (rotation != 0) {
                val matrix = Matrix()
                matrix.postRotate(rotation.toFloat())
                return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
            }
            return bitmap
        }

        @JvmStatic
        fun objectsEqual(first: Any?, second: Any?): Boolean {
            // Identical references, null with null included, are equal; a null first argument with
            // a non-null second gives false without calling equals.
            return first === second || first != null && first == second
        }

        @JvmStatic
        fun asciiEqualsIgnoreCase(sequence: CharSequence, s: String): Boolean {
            val length = sequence.length
            // The same instance is equal at once; different lengths are unequal without checking
            // any character.
            if (sequence !== s) {
                if (length == s.length) {
                    for (i in 0 until length) {
                        val first = sequence[i]
                        val second = s[i]
                        if (first != second) {
                            // OR with 0x20 folds ASCII letters to lower case, and subtracting 97
                            // ('a') gives 0 to 25 for letters. Non-letters land at 26 or above, or
                            // wrap to a large Char when negative: '@' gives 0xFFFF and '[' gives
                            // 26, both rejected. 'Q' and 'q' both give 16 and match.
                            val letterIndex = ((first.code or 0x20) - 97).toChar()
                            if (letterIndex >= '\u001a' || letterIndex != ((second.code or 0x20) - 97).toChar()) {
                                return false
                            }
                        }
                    }
                    return true
                }
                return false
            }
            return true
        }

        @JvmStatic
        fun ArrowBackOutline(): x1.e_2 {
            // The first call builds the icon and stores it; every later call returns that same
            // instance until the field is reset.
            val cached = arrowBackIconCache
            if (cached != null) {
                return cached
            }
            // The true argument is the only one that differs from the ticket icon builder; the
            // path describes an arrow inside a 24 by 24 viewport.
            val builder = x1.d_2("AutoMirrored.Outlined.ArrowBack", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96)
            val fill = r1.v0_2(r1.w_2.b)
            val path = eh.u_2(6)
            path.v(20.0f, 11.0f)
            path.r(7.83f)
            path.u(5.59f, -5.59f)
            path.t(12.0f, 4.0f)
            path.u(-8.0f, 8.0f)
            path.u(8.0f, 8.0f)
            path.u(1.41f, -1.41f)
            path.t(7.83f, 13.0f)
            path.r(20.0f)
            path.E(-2.0f)
            path.k()
            x1.d_2.a(builder, path.a, fill)
            val icon = builder.b()
            arrowBackIconCache = icon
            return icon
        }

        @JvmStatic
        fun TicketOutline(): x1.e_2 {
            // Same lazy scheme as ArrowBackOutline, backed by ticketIconCache.
            val cached = ticketIconCache
            if (cached != null) {
                return cached
            }
            val builder = x1.d_2("Filled.ConfirmationNumber", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val fill = r1.v0_2(r1.w_2.b)
            val path = eh.u_2(6)
            path.v(22.0f, 10.0f)
            path.D(6.0f)
            path.m(0.0f, -1.11f, -0.9f, -2.0f, -2.0f, -2.0f)
            path.r(4.0f)
            path.l(2.9f, 4.0f, 2.01f, 4.89f, 2.01f, 6.0f)
            path.E(4.0f)
            path.l(3.11f, 10.0f, 4.0f, 10.9f, 4.0f, 12.0f)
            path.A(-0.89f, 2.0f, -2.0f, 2.0f)
            path.E(4.0f)
            path.m(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
            path.s(16.0f)
            path.m(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
            path.E(-4.0f)
            path.m(-1.1f, 0.0f, -2.0f, -0.9f, -2.0f, -2.0f)
            path.z(20.9f, 10.0f, 22.0f, 10.0f)
            path.k()
            path.v(13.0f, 17.5f)
            path.s(-2.0f)
            path.E(-2.0f)
            path.s(2.0f)
            path.D(17.5f)
            path.k()
            path.v(13.0f, 13.0f)
            path.s(-2.0f)
            path.E(-2.0f)
            path.s(2.0f)
            path.D(13.0f)
            path.k()
            path.v(13.0f, 8.5f)
            path.s(-2.0f)
            path.E(-2.0f)
            path.s(2.0f)
            path.D(8.5f)
            path.k()
            x1.d_2.a(builder, path.a, fill)
            val icon = builder.b()
            ticketIconCache = icon
            return icon
        }

        /** Returns the line under [position], allowing the configured slop, or -1. */
        @JvmStatic
        fun lineAtPosition(multiParagraph: s2.o_2, position: Long, viewConfiguration: k2.m2_2?): Int {
            // Without a view configuration the slop is 0, so the position must lie strictly inside
            // the line's bounds.
            val slop = if (viewConfiguration != null) viewConfiguration.g() else 0.0f
            val line = multiParagraph.c(q1.c_2.e(position))
            // The line is picked from the e component of the position and then checked against
            // d(line) - slop and b(line) + slop; the d component must lie between -slop and
            // multiParagraph.d + slop. Example with slop 8, d(line) 100 and b(line) 120: e 95
            // passes, e 90 returns -1.
            if (!(q1.c_2.e(position) < multiParagraph.d(line) - slop) &&
                !(q1.c_2.e(position) > multiParagraph.b(line) + slop) &&
                !(q1.c_2.d(position) < -slop) &&
                !(q1.c_2.d(position) > multiParagraph.d + slop)
            ) {
                return line
            }
            return -1
        }

        @JvmStatic
        fun findSemanticsModifierNode(layoutNode: j2.e0_2): j2.m1_2? {
            // Same chain and delegate walk as semanticsNodeOf, but this one returns null instead
            // of throwing when nothing matches.
            val head = layoutNode.v.f as k1.p_2
            var node: k1.p_2? = head
            var found: k1.p_2? = null
            if ((head.d and 8) != 0) {
                outer@ while (node != null) {
                    if ((node.c and 8) != 0) {
                        var current: k1.p_2? = node
                        var stack: a1.e_2? = null
                        while (current != null) {
                            if (current is j2.m1_2) {
                                // Here a j2.m1_2 is accepted only when s0() returns true;
                                // otherwise the walk neither stops nor descends into it and moves
                                // on to the next stacked node.
                                if (current.s0()) {
                                    found = current
                                    break@outer
                                }
                            } else if ((current.c and 8) != 0 && current is j2.n_2) {
                                var child: k1.p_2? = current.o
                                var count = 0
                                while (child != null) {
                                    if ((child.c and 8) != 0) {
                                        count++
                                        if (count == 1) {
                                            current = child
                                        } else {
                                            if (stack == null) {
                                                stack = a1.e_2(arrayOfNulls<k1.p_2>(16))
                                            }
                                            if (current != null) {
                                                stack.b(current)
                                                current = null
                                            }
                                            stack.b(child)
                                        }
                                    }
                                    child = child.f
                                }
                                if (count == 1) {
                                    continue
                                }
                            }
                            current = j2.f_2.f(stack)
                        }
                    }
                    if ((node.d and 8) == 0) {
                        break
                    }
                    node = node.f
                }
            }
            return found as j2.m1_2?
        }

        @JvmStatic
        fun jsonPath(stackSize: Int, stack: IntArray, pathNames: Array<String?>, pathIndices: IntArray): String {
            // The path always starts with "$", so a stackSize of 0 returns just "$".
            val builder = StringBuilder("\$")
            for (i in 0 until stackSize) {
                val scope = stack[i]
                // Scopes 3, 4 and 5 append "." plus the recorded name, or only "." when that name
                // is null; scope values other than 1 to 5 add nothing at all.
                if (scope != 1 && scope != 2) {
                    if (scope == 3 || scope == 4 || scope == 5) {
                        builder.append('.')
                        val name = pathNames[i]
                        if (name != null) {
                            builder.append(name)
                        }
                    }
                } else {
                    // Scopes 1 and 2 append the index in brackets. Example: stack [1, 3] with
                    // pathIndices[0] = 2 and pathNames[1] = "id" gives "$[2].id".
                    builder.append('[')
                    builder.append(pathIndices[i])
                    builder.append(']')
                }
            }
            return builder.toString()
        }
    }
}
