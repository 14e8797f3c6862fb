package app.di;

import android.app.Application;
import android.os.SystemClock;

import app.music.playback.d1_2;
import app.music.playback.j0_2;

import com.ixrolin.xiang.XiangApplication;

import app.credit.m0_2;
import app.credit.t0_2;

import io.sentry.android.core.performance.e_2;
import io.sentry.android.core.performance.f_2;
import io.sentry.l1_2;

import je.t_2;

import app.preferences.y_2;

/**
 * Base application that owns the application component manager and injects its fields.
 */
public abstract class BaseApplication extends Application implements nf.b_2 {
   public boolean injected = false;
   public final lf.g_2 componentManager = new lf.g_2(new l1_2(this));

   @Override
   public final Object generatedComponent() {
      return this.componentManager.generatedComponent();
   }

   @Override
   public void onCreate() {
      e_2 defaultInstance = e_2.n;
      long uptimeMillis = SystemClock.uptimeMillis();
      e_2 appStartMetrics = e_2.b();
      f_2 appStartSpan = appStartMetrics.e;
      // The uptime is recorded only while field c is still 0, so a later onCreate keeps the first
      // value.
      if (appStartSpan.c == 0L) {
         appStartSpan.c(uptimeMillis);
         appStartMetrics.f(this);
      }

      // This guard stops injection from running twice. The flag is set before any provider is
      // read.
      if (!this.injected) {
         this.injected = true;
         // Worker class names alternate with their factory providers.
         Object[] workerEntries = new Object[6];
         workerEntries[0] = "com.ixrolin.xiang.core.liveevent.LiveEventSyncWorker";
         ComponentProvider provider = (ComponentProvider) this.componentManager.generatedComponent();
         XiangApplication application = (XiangApplication) this;
         AppComponent component = (AppComponent) provider;
         application.c = (ya.e_2) component.provider0.get();
         application.d = (ib.d_2) component.provider2.get();
         of.d_2 liveEventSyncWorkerFactory = component.provider40;
         workerEntries[1] = liveEventSyncWorkerFactory;
         workerEntries[2] = "com.ixrolin.xiang.core.entitlement.MembershipReminderWorker";
         of.d_2 membershipReminderWorkerFactory = component.provider43;
         workerEntries[3] = membershipReminderWorkerFactory;
         workerEntries[4] = "com.ixrolin.xiang.core.widget.WidgetRefreshWorker";
         of.d_2 widgetRefreshWorkerFactory = component.provider44;
         workerEntries[5] = widgetRefreshWorkerFactory;
         // Each name and provider pair goes through t_2.c before the map is built. The strings
         // must match the array entries above exactly.
         t_2.c("com.ixrolin.xiang.core.liveevent.LiveEventSyncWorker", liveEventSyncWorkerFactory);
         t_2.c("com.ixrolin.xiang.core.entitlement.MembershipReminderWorker", membershipReminderWorkerFactory);
         t_2.c("com.ixrolin.xiang.core.widget.WidgetRefreshWorker", widgetRefreshWorkerFactory);
         je.l1_2 workerFactories = je.l1_2.m(3, workerEntries, null);
         application.e = new y4.a_2(workerFactories);
         application.f = (oa.d_2) component.provider48.get();
         application.g = (qa.g_2) component.provider53.get();
         application.h = (va.a_2) component.provider61.get();
         application.i = (fb.c_2) component.provider62.get();
         application.j = (fb.a_2) component.provider65.get();
         application.k_3 = (j0_2) component.provider66.get();
         application.l_2 = (d1_2) component.provider79.get();
         application.m = (m0_2) component.provider81.get();
         application.n = (t0_2) component.provider82.get();
         application.o = (pa.b_2) component.provider83.get();
         application.p = (db.b_2) component.provider84.get();
         application.q = (y_2) component.provider10.get();
      }

      // Fields are injected before super.onCreate runs, so they are already set by the time it
      // does.
      super.onCreate();
      e_2.c(this);
   }
}
