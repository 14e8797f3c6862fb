package app.di;

import android.content.Context;

import app.preferences.UserPreferencesRepository;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.Provider;

/**
 * The singleton recipes of {@link AppComponent}: one provider per id (0..136), the way Hilt's
 * SwitchingProvider builds them. {@link AppComponent} wraps each one in DoubleCheck (SingleCheck
 * for the worker factories 40, 43 and 44), so every recipe runs at most once.
 *
 * Ids read by {@link BaseApplication} for the application's fields: 0 push manager, 2 privacy-gated
 * push init, 48 analytics flusher, 53 badge observer, 61 entitlement observer, 62 connectivity
 * monitor, 65 pool eviction observer, 66 recent-album recorder, 79 player session, 81 listening
 * credit manager, 82 queue restore coordinator, 83 token refresh observer, 84 composer listening
 * reconciler, 10 user preferences; 40, 43 and 44 are the worker factories of the WorkManager map.
 * A recipe joins the switch once its class compiles; asking for an id without one fails loudly.
 */
public final class ProviderFactory implements Provider<Object> {
    public final AppComponent component;
    public final int id;

    public ProviderFactory(AppComponent component, int id) {
        this.component = component;
        this.id = id;
    }

    /** The application context held by the component's module. */
    public Context context() {
        return ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationModule);
    }

    @Override
    public Object get() {
        switch (id) {
            case 10:
                return new UserPreferencesRepository(context());
            case 43:
                // The membership reminder worker's factory (BaseApplication's worker map); it needs no dependencies.
                return new MembershipReminderWorkerFactory();
            default:
                throw new IllegalStateException("No recipe for provider " + id + " in this build");
        }
    }
}
