/*
 * Creates workers for Hilt's assisted worker factory, picking the worker type by the id fixed at
 * construction. On each create call it pulls dependencies from the AppComponent held by the
 * ProviderFactory. It then passes them, with the context and parameters, into the worker's
 * constructor. An id of 0 yields a LiveEventSyncWorker, and any other id yields a
 * WidgetRefreshWorker.
 */
package app.di;

import android.content.Context;

import androidx.work.WorkerParameters;

import app.liveevent.LiveEventAlarmScheduler;
import app.liveevent.LiveEventNotifier;

import app.preferences.UserPreferencesRepository;

import app.repository.EventApiService;
import app.repository.FeedRepository;

import com.ixrolin.xiang.core.liveevent.LiveEventSyncWorker;
import com.ixrolin.xiang.core.widget.WidgetRefreshWorker;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import widget.WidgetStore;

public final class WorkerCreator implements WorkerAssistedFactory<ListenableWorker> {


    public final ProviderFactory singletonImpl;
    /**
     * Decides which worker create builds; it cannot change after construction.
     */
    public final int id;

    public WorkerCreator(ProviderFactory providerFactory, int id) {
        this.id = id;
        this.singletonImpl = providerFactory;
    }

    @Override
    public final ListenableWorker create(Context context, WorkerParameters params) {
        switch (id) {

            case 0:
                // The casts assume these providers return exactly the constructor's parameter
                // types; any other type throws ClassCastException at create time.
                AppComponent component = singletonImpl.component;
                Object alarmScheduler = component.liveEventAlarmSchedulerProvider.get();
                Object notifier = component.liveEventNotifierProvider.get();
                LiveEventSyncWorker worker = new LiveEventSyncWorker(context, params, (LiveEventAlarmScheduler) alarmScheduler, (LiveEventNotifier) notifier);
                return worker;

            // Every id other than 0, negative ones included, ends up here.
            default:
                AppComponent component2 = singletonImpl.component;

                // Each provider is asked for its instance on every create, so the worker receives
                // whatever those providers hand out at that moment.
                Object eventApiService = component2.eventApiServiceProvider.get();
                Object feedRepository = component2.feedRepositoryProvider.get();
                Object widgetStore = component2.widgetStoreProvider.get();
                Object userPreferences = component2.userPreferencesRepositoryProvider.get();

                WidgetRefreshWorker widgetWorker = new WidgetRefreshWorker(
                        context,
                        params,
                        (EventApiService) eventApiService,
                        (FeedRepository) feedRepository,
                        (WidgetStore) widgetStore,
                        (UserPreferencesRepository) userPreferences
                );
                return widgetWorker;
        }
    }
}
