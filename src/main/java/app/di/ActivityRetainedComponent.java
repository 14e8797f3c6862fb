package app.di;

public final class ActivityRetainedComponent implements lf.a_2, lf.e_2, nf.a_2 {

    public final AppComponent singletonImpl;
    public final ActivityRetainedComponent self;
    public final of.d_2 hiltViewModelFactoryProvider;

    public ActivityRetainedComponent(AppComponent singletonImpl) {
        this.self = this;
        this.singletonImpl = singletonImpl;

        // The HolderProvider is wrapped once per component, at construction, so every call through
        // this field goes through the same wrapper.
        this.hiltViewModelFactoryProvider =
                of.b_2.a(new HolderProvider());
    }
}
