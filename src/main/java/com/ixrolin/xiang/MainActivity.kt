/*
 * Turns each incoming intent URI into events for the app's pending channels and hosts the Compose
 * UI. handleIntent runs on a fresh launch and again from onNewIntent. One URI can feed several
 * channels: the auth bus, the search code, the activity scroll and a route or tab. Those channels
 * are injected, and the Compose content created in onCreate consumes them. onCreate also reapplies
 * the saved locale before any content is set, and onResume gives the update manager a weak
 * reference to this activity.
 */
package com.ixrolin.xiang

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import app.di.BaseActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowInsetsControllerCompat
import auth.AuthCallbackBus
import com.ixrolin.xiang.ui.XiangApp
import com.ixrolin.xiang.ui.navigation.Route
import com.ixrolin.xiang.ui.navigation.parseRoute
import dagger.hilt.android.AndroidEntryPoint
import app.deeplink.PendingActivityChannels as DeepLinkCoordinator
import app.deeplink.PendingActivityScroll
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import com.ixrolin.xiang.ui.AppGraph
import locale.PerAppLocaleApplier
import app.update.UpdateManager

/** Extends app.di.BaseActivity, Hilt's generated base (the Gradle transform that swapped it in is not here). */
@AndroidEntryPoint
class MainActivity : BaseActivity() {
    @Inject
    lateinit var deepLinkCoordinator: DeepLinkCoordinator

    @Inject
    lateinit var authCallbackBus: AuthCallbackBus

    @Inject
    lateinit var appUpdateChecker: UpdateManager

    fun handleIntent(intent: Intent) {
        val uri = intent.data
        // Auth callbacks return early, so they never reach the search, scroll or route parsing
        // below.
        if (uri?.scheme == "xiang" && uri.host == "auth") {
            val bus = authCallbackBus
            // Only the Apple sign-in callback (xiang://auth/apple) is forwarded.
            if (uri.host == "auth" && uri.pathSegments.firstOrNull() == "apple") {
                bus.callbacks.tryEmit(uri)
            }
            return
        }
        val channels = deepLinkCoordinator
        val routeChannel = channels.pendingRoutes
        val activityChannel = channels.pendingSearchCode
        val scrollChannel = channels.pendingActivityScroll

        val intentCode = uri?.let { u ->
            when {
                u.scheme == "xiang" && u.host == "search" -> {
                    val code = u.getQueryParameter("code")?.takeIf { it.isNotBlank() }
                        ?: u.getQueryParameter("q")?.takeIf { it.isNotBlank() }
                    code
                }
                u.scheme == "https" && u.host == "www.app.example" &&
                    (u.path ?: "").trimEnd('/') == "/app/search" -> {
                    val code = u.getQueryParameter("code")?.takeIf { it.isNotBlank() }
                        ?: u.getQueryParameter("q")?.takeIf { it.isNotBlank() }
                    code
                }
                else -> null
            }
        }

        intentCode?.let { activityChannel.tryEmit(it) }

        val parsedScroll = uri?.let { u ->
            if (u.scheme != "xiang" || u.host != "dongtai") return@let null
            val segments = u.pathSegments
            if (segments.firstOrNull() != "activity") return@let null
            val optionId = segments.getOrNull(1)?.takeIf { it.isNotBlank() } ?: return@let null
            val openEditor = u.getQueryParameter("openEditor").equals("true", ignoreCase = true)
            PendingActivityScroll(optionId, openEditor)
        }

        parsedScroll?.let { scrollChannel.tryEmit(it) }

        val dest = uri?.let { u ->
            when {
                u.scheme == "xiang" -> {
                    val segments = u.pathSegments
                    // For the detail hosts, the first path segment is the id. A URI with no
                    // segment yields null and no navigation.
                    when (u.host.orEmpty()) {
                        "search" -> Route.Search
                        "work" -> segments.firstOrNull()?.let { Route.WorkDetail(it) }
                        "event" -> segments.firstOrNull()?.let { Route.EventDetail(it) }
                        "performer" -> segments.firstOrNull()?.let { Route.PerformerDetail(it) }
                        "user" -> segments.firstOrNull()?.let { Route.UserProfile(it) }
                        "composer" -> segments.firstOrNull()?.let { Route.ComposerDetail(it) }
                        "calendar" -> Route.Calendar
                        "paywall" -> Route.Paywall()
                        "auth" -> null
                        "dongtai" -> Route.Profile
                        else -> null
                    }
                }
                u.scheme == "https" && u.host == "www.app.example" -> {
                    val path = u.path.orEmpty()
                    when {
                        // Matching on path prefixes only sends the prefix to parseRoute, so the
                        // search path above can also produce a route here.
                        path.startsWith("/app/") -> u.parseRoute("/app/")
                        path.startsWith("/share/") -> u.parseRoute("/share/")
                        else -> null
                    }
                }
                u.scheme == "https" && u.host == "app.example" -> u.parseRoute("/share/")
                else -> null
            }
        }
        dest?.let { route ->
            when (route) {
                // Top-level tabs are selected on the root screen instead of being pushed.
                Route.Discover, Route.Calendar, Route.Library, Route.Profile, Route.Search -> {
                    // The tab is emitted before Root, so the tab is already pending when the root
                    // screen is shown.
                    channels.pendingTab.tryEmit(route)
                    routeChannel.tryEmit(Route.Root)
                }
                else -> routeChannel.tryEmit(route)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen has to be installed before super.onCreate.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        // Re-apply the user's saved metadata-language tag before any view is placed.
        val localeApplier = application as? PerAppLocaleApplier
        if (localeApplier != null) {
            val result = runCatching {
                // This blocks the main thread until the first preference value arrives, so the
                // locale is applied before setContent. A read failure is logged and treated as no
                // saved tag.
                runBlocking {
                    AppGraph.userPreferences.metadataLanguageTag.first()
                }
            }
            result.exceptionOrNull()?.let {
                Log.e(
                    "XiangApplication",
                    "reapplyPerAppLocaleIfNeeded: DataStore read failed",
                    it
                )
            }
            val savedTag = result.getOrNull()
            Log.i("XiangApplication", "reapplyPerAppLocaleIfNeeded: savedTag=$savedTag")
            if (savedTag != null && !savedTag.isBlank()) {
                localeApplier.applyPerAppLocale(savedTag)
            }
        }
        enableEdgeToEdge()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From API 29 on, this stops the system from drawing a contrast scrim behind the
            // transparent navigation bar.
            window.isNavigationBarContrastEnforced = false
        }
        WindowInsetsControllerCompat(window, window.decorView).apply {
            // Light appearance means dark bar icons.
            isAppearanceLightStatusBars = true
            isAppearanceLightNavigationBars = true
        }
        // A non-null state means the activity is being recreated. Skipping the intent then avoids
        // replaying the same deep link.
        if (savedInstanceState == null) {
            intent?.let { handleIntent(it) }
        }
        setContent {
            XiangApp()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // This handles links delivered to an already running instance. Unlike onCreate, it has no
        // recreation guard.
        handleIntent(intent)
    }

    override fun onResume() {
        // A WeakReference lets the update manager reach the current activity without keeping a
        // destroyed one alive.
        super.onResume()
        (appUpdateChecker as? UpdateManager)?.activityRef = WeakReference(this)
    }
}
