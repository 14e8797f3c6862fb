/*
 * Creates the application's AppComponent on first demand through Hilt's
 * ApplicationComponentManager. In onCreate it fills XiangApplication's fields from that
 * component's providers and builds a HiltWorkerFactory from a map of worker class names to
 * provider fields. The injection runs at most once per instance, before Application.onCreate and
 * between Sentry's two app-start markers.
 */
package app.di;

import android.app.Application;

import analytics.AnalyticsFlusher;
import androidx.hilt.work.HiltWorkerFactory;
import app.auth2.TokenRefreshObserver;
import app.badges.BadgeLifecycleObserver;
import app.core.PushCoordinator;
import app.credit.ComposerSearchRepository;
import app.credit.ListeningCreditManager;
import app.credit.QueueRestoreCoordinator;
import app.music.playback.PlayerSession;
import app.music.playback.RecentAlbumRecorder;
import app.preferences.UserPreferencesRepository;
import app.sync.ConnectivityMonitor;
import app.sync.PoolEvictionObserver;

import com.google.common.collect.ImmutableMap;
import com.ixrolin.xiang.XiangApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.internal.Provider;

import io.sentry.android.core.performance.AppStartMetrics;

import membership.EntitlementLifecycleObserver;

import push.IChinaJPushManager;

/**
 * Base application that owns the application component manager and injects its fields.
 */
public abstract class BaseApplication extends Application implements GeneratedComponentManager<Object> {
   /**
    * Guards the injection block so that a repeated onCreate on the same instance does not fetch
    * and assign everything again.
    */
   public boolean injected = false;
   /**
    * The supplier runs on the first generatedComponent() call, and the manager keeps that one
    * AppComponent for every later call.
    */
   public final ApplicationComponentManager componentManager =
           new ApplicationComponentManager(() -> new AppComponent(new ApplicationContextModule(this)));

   @Override
   public final Object generatedComponent() {
      return this.componentManager.generatedComponent();
   }

   @Override
   public void onCreate() {
      // Sentry's app-start metrics record the first onCreate only.
      AppStartMetrics.onApplicationCreate(this);

      if (!this.injected) {
         this.injected = true;
         // Worker class names alternate with their factory providers.
         Object[] workerEntries = new Object[6];
         workerEntries[0] = "com.ixrolin.xiang.core.liveevent.LiveEventSyncWorker";
         // In onCreate this is normally the first call, so the AppComponent constructor runs here;
         // later calls return the same object.
         ComponentProvider provider = (ComponentProvider) this.componentManager.generatedComponent();
         // The cast throws ClassCastException unless the running application is a
         // XiangApplication.
         XiangApplication application = (XiangApplication) this;
         AppComponent component = (AppComponent) provider;
         // Each get() below builds that provider's object on first use, so all of these objects
         // are created during start-up, in the order written.
         application.pushManager = (IChinaJPushManager) component.provider0.get();
         application.privacyGatedInit = (PushCoordinator) component.provider2.get();
         Provider liveEventSyncWorkerFactory = component.provider40;
         workerEntries[1] = liveEventSyncWorkerFactory;
         workerEntries[2] = "com.ixrolin.xiang.core.entitlement.MembershipReminderWorker";
         Provider membershipReminderWorkerFactory = component.provider43;
         workerEntries[3] = membershipReminderWorkerFactory;
         workerEntries[4] = "com.ixrolin.xiang.core.widget.WidgetRefreshWorker";
         Provider widgetRefreshWorkerFactory = component.provider44;
         workerEntries[5] = widgetRefreshWorkerFactory;
         // The map is keyed by worker class name. The strings must match the array entries above
         // exactly.
         ImmutableMap workerFactories = ImmutableMap.of(
               workerEntries[0], workerEntries[1], workerEntries[2], workerEntries[3], workerEntries[4], workerEntries[5]);
         application.workerFactory = new HiltWorkerFactory(workerFactories);
         application.analyticsFlusher = (AnalyticsFlusher) component.provider48.get();
         application.badgeLifecycleRefresher = (BadgeLifecycleObserver) component.provider53.get();
         application.entitlementLifecycleRefresher = (EntitlementLifecycleObserver) component.provider61.get();
         application.networkStateObserver = (ConnectivityMonitor) component.provider62.get();
         application.appForegroundPoolEvictor = (PoolEvictionObserver) component.provider65.get();
         application.musicPlayerHistoryObserver = (RecentAlbumRecorder) component.provider66.get();
         application.playbackErrorSurface = (PlayerSession) component.provider79.get();
         application.listeningCreditManager = (ListeningCreditManager) component.provider81.get();
         application.queueRestoreCoordinator = (QueueRestoreCoordinator) component.provider82.get();
         application.appForegroundRefresher = (TokenRefreshObserver) component.provider83.get();
         application.composerListeningLaunchReconciler = (ComposerSearchRepository) component.provider84.get();
         // provider10 is the same wrapper as AppComponent's userPreferences fields, so this is the
         // shared instance.
         application.userPreferencesRepository = (UserPreferencesRepository) component.provider10.get();
      }

      // Runs after injection, so every field above is already set when Application.onCreate runs.
      super.onCreate();
      AppStartMetrics.onApplicationPostCreate(this);
   }
}
