/*
 * Performs process-wide startup and supplies WorkManager's configuration. onCreate first reapplies
 * the saved locale, blocking until the preference is read, then optionally installs crash
 * reporting and starts push. It then launches long-running work inside scopes owned by injected
 * singletons and registers several of them on the process lifecycle. applyPerAppLocale is shared
 * with MainActivity through the PerAppLocaleApplier interface, and the Hilt worker factory is
 * handed to WorkManager through workManagerConfiguration.
 */
package com.ixrolin.xiang

import analytics.AnalyticsFlusher
import android.app.LocaleManager
import android.os.Build
import android.os.LocaleList
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.hilt.work.HiltWorkerFactory
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration
import app.di.BaseApplication
import app.auth2.TokenRefreshObserver
import app.badges.BadgeLifecycleObserver
import dagger.hilt.android.HiltAndroidApp
import membership.EntitlementLifecycleObserver
import io.sentry.Sentry
import io.sentry.android.core.AndroidLogger
import io.sentry.android.core.SentryAndroid
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.credit.ComposerSearchRepository
import app.credit.ListeningCreditManager
import app.credit.QueueRestoreCoordinator
import locale.PerAppLocaleApplier
import music.MusicKitBridge
import app.sync.ConnectivityMonitor
import app.sync.PoolEvictionObserver
import app.music.playback.PlayerSession
import app.music.playback.RecentAlbumRecorder
import app.preferences.UserPreferencesRepository
import app.core.PushCoordinator
import push.IChinaJPushManager

@HiltAndroidApp
class XiangApplication : BaseApplication(), PerAppLocaleApplier, Configuration.Provider {
    @Inject
    lateinit var userPreferencesRepository: UserPreferencesRepository

    @Inject
    lateinit var pushManager: IChinaJPushManager

    @Inject
    lateinit var privacyGatedInit: PushCoordinator

    /** Builds the app's workers from the factory map that BaseApplication injects. */
    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    @Inject
    lateinit var musicKitBridge: MusicKitBridge

    @Inject
    lateinit var analyticsFlusher: AnalyticsFlusher

    @Inject
    lateinit var badgeLifecycleRefresher: BadgeLifecycleObserver

    @Inject
    lateinit var entitlementLifecycleRefresher: EntitlementLifecycleObserver

    @Inject
    lateinit var networkStateObserver: ConnectivityMonitor

    @Inject
    lateinit var appForegroundPoolEvictor: PoolEvictionObserver

    @Inject
    lateinit var musicPlayerHistoryObserver: RecentAlbumRecorder

    @Inject
    lateinit var playbackErrorSurface: PlayerSession

    @Inject
    lateinit var listeningCreditManager: ListeningCreditManager

    @Inject
    lateinit var queueRestoreCoordinator: QueueRestoreCoordinator

    @Inject
    lateinit var appForegroundRefresher: TokenRefreshObserver

    @Inject
    lateinit var composerListeningLaunchReconciler: ComposerSearchRepository

    override fun onCreate() {
        super.onCreate()

        // Re-apply the user's per-app locale on cold start.
        val savedTag: String? = try {
            // This blocks the main thread on cold start until the first DataStore value is read.
            // Any Throwable becomes null, so startup continues with the system locale.
            runBlocking {
                userPreferencesRepository.metadataLanguageTag.first()
            }
        } catch (t: Throwable) {
            Log.e(
                "XiangApplication",
                "Failed to read metadata_language from DataStore",
                t
            )
            null
        }
        Log.i("XiangApplication", "boot: savedTag=$savedTag")
        if (savedTag != null && !savedTag.isBlank()) {
            applyPerAppLocale(savedTag)
        }

        // Sentry is only initialised when a DSN is configured.
        if (SENTRY_DSN.isNotBlank()) {
            SentryAndroid.init(this, AndroidLogger()) { options ->
                options.dsn = SENTRY_DSN
            }
            Sentry.configureScope { scope ->
                scope.setTag("platform", "android")
            }
            // The previous default handler is captured so the new handler can chain to it. The
            // crash is reported first, and the original handler still runs afterwards.
            val systemHandler = Thread.getDefaultUncaughtExceptionHandler()
            Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
                Sentry.captureException(throwable)
                systemHandler?.uncaughtException(thread, throwable)
            }
        }

        // Push is initialised synchronously. The privacy-gated work runs afterwards in its own
        // coroutine, so it does not delay onCreate.
        pushManager.initialize()

        privacyGatedInit.scope.launch {
            privacyGatedInit.runPrivacyGatedInit()
        }

        val processLifecycle = ProcessLifecycleOwner.get().lifecycle

        // The flusher is both a lifecycle observer and the owner of two coroutines, one that
        // flushes automatically and one that collects pending events.
        processLifecycle.addObserver(analyticsFlusher)
        analyticsFlusher.scope.launch {
            analyticsFlusher.runAutoFlush()
        }
        analyticsFlusher.scope.launch {
            analyticsFlusher.collectPendingEvents()
        }

        processLifecycle.addObserver(badgeLifecycleRefresher)
        processLifecycle.addObserver(entitlementLifecycleRefresher)

        // Only referenced so that a missing injection fails at startup.
        networkStateObserver

        processLifecycle.addObserver(appForegroundPoolEvictor)

        musicPlayerHistoryObserver.scope.launch {
            musicPlayerHistoryObserver.recordHistory()
        }

        playbackErrorSurface.scope.launch {
            playbackErrorSurface.collectPlaybackErrors()
        }

        // Start the listening collectors unless they are already running.
        val creditManager = listeningCreditManager
        val creditScope = creditManager.scope
        val collectJob = creditManager.collectJob
        // Only the player-events job is stored and checked. A null job means a first start, and an
        // inactive job has finished or been cancelled. In either case both collectors are launched
        // again.
        if (collectJob == null || !collectJob.isActive) {
            creditManager.collectJob = creditScope.launch {
                creditManager.collectPlayerEvents()
            }
            creditScope.launch {
                creditManager.collectCredits()
            }
        }

        processLifecycle.addObserver(queueRestoreCoordinator)

        processLifecycle.addObserver(appForegroundRefresher)

        // Reconciliation is started at most once per process.
        val reconciler = composerListeningLaunchReconciler
        if (!reconciler.started) {
            // The flag is set before launching, so a second pass through this code sees
            // started=true and does not reconcile again.
            reconciler.started = true
            reconciler.scope.launch {
                reconciler.reconcile()
            }
        }
    }

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

    /**
     * Applies [tag] as the app's locale: through LocaleManager on API 33+ and
     * through AppCompatDelegate on older releases. Failures are logged and
     * otherwise ignored.
     */
    override fun applyPerAppLocale(tag: String) {
        val api = Build.VERSION.SDK_INT
        Log.i("XiangApplication", "applyPerAppLocale($tag) entry; sdk=$api")
        try {
            if (api >= Build.VERSION_CODES.TIRAMISU) {
                val lm = getSystemService(LocaleManager::class.java)
                if (lm == null) {
                    Log.w(
                        "XiangApplication",
                        "applyPerAppLocale($tag): LocaleManager service is null"
                    )
                } else {
                    // forLanguageTags accepts a comma-separated list. For example, "zh-Hans,en"
                    // sets two locales in priority order.
                    lm.applicationLocales = LocaleList.forLanguageTags(tag)
                    Log.i("XiangApplication", "applyPerAppLocale($tag): wrote applicationLocales OK")
                }
            } else {
                // On releases before API 33, AppCompatDelegate applies the locale. It only affects
                // AppCompat-based activities.
                AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(tag))
                Log.i("XiangApplication", "applyPerAppLocale($tag): pre-T fallback fired")
            }
        } catch (t: Throwable) {
            Log.e("XiangApplication", "applyPerAppLocale($tag) failed", t)
        }
    }

    companion object {
        private const val SENTRY_DSN = ""

        /**
         * The companion initializer runs when XiangApplication is first loaded, before onCreate.
         * If the native library is missing, the load throws UnsatisfiedLinkError and the process
         * fails to start.
         */
        init {
            System.loadLibrary("appleMusicSDK")
        }
    }
}
