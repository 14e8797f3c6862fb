package app.di;

import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class ActivityRetainedComponent implements GeneratedComponent {

    public final AppComponent singletonImpl;
    public final ActivityRetainedComponent self;
    public final Provider hiltViewModelFactoryProvider;

    public ActivityRetainedComponent(AppComponent singletonImpl) {
        this.self = this;
        this.singletonImpl = singletonImpl;

        // The HolderProvider is wrapped once per component, at construction, so every call through
        // this field goes through the same wrapper.
        this.hiltViewModelFactoryProvider =
                DoubleCheck.provider(new HolderProvider());
    }
}
