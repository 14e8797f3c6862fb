package app.di;

import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.internal.Provider;

/**
 * Builds a new RetainedLifecycleImpl on every get call; nothing is cached here.
 */
public final class HolderProvider implements Provider<Object> {
    @Override
    public Object get() {
        return new RetainedLifecycleImpl();
    }
}
