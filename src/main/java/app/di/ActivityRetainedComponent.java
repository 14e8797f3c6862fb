/*
 * Acts as a Hilt activity-retained component between AppComponent and the activity-level
 * WxEntryComponent. It keeps the AppComponent it is given and builds activity components from that
 * and from itself. It also hands out a retained lifecycle object. Because the HolderProvider is
 * wrapped in DoubleCheck, the first getActivityRetainedLifecycle call creates that object and
 * later calls on this instance return the same one.
 */
package app.di;

import android.app.Activity;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class ActivityRetainedComponent implements GeneratedComponent, dagger.hilt.android.components.ActivityRetainedComponent,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {

    public final AppComponent singletonImpl;
    public final ActivityRetainedComponent self;
    public final Provider hiltViewModelFactoryProvider;

    public ActivityRetainedComponent(AppComponent singletonImpl) {
        // Gives the anonymous builder below a reference to this component to pass into each
        // WxEntryComponent it builds.
        this.self = this;
        this.singletonImpl = singletonImpl;

        // HolderProvider alone makes a new RetainedLifecycleImpl on every get. DoubleCheck keeps
        // the first one, so every caller of this component shares it.
        this.hiltViewModelFactoryProvider =
                DoubleCheck.provider(new HolderProvider());
    }

    /** The activity component (WxEntryComponent) over this one: Hilt's ActivityComponentManager builds it through this entry point. */
    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
        return new ActivityComponentBuilder() {
            @Override
            public ActivityComponentBuilder activity(Activity activity) {
                return this;
            }

            @Override
            public ActivityComponent build() {
                return new WxEntryComponent(singletonImpl, self);
            }
        };
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return (ActivityRetainedLifecycle) hiltViewModelFactoryProvider.get();
    }
}
