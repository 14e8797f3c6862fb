/*
 * Zero-argument callback that builds one Route from the view model's handle and hands it to
 * onNavigate. routeIndex, fixed at construction, picks which route is built.
 */
package app.social;

import com.ixrolin.xiang.ui.navigation.Route;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class NavigateActions implements Function0 {
    public final int routeIndex;
    public final Function1 onNavigate;
    public final UserProfileViewModel userContext;

    public NavigateActions(Function1 onNavigate, UserProfileViewModel userContext, int routeIndex) {
        this.routeIndex = routeIndex;
        this.onNavigate = onNavigate;
        this.userContext = userContext;
    }

    @Override // functions.Action
    public final Object invoke() {
        // handle is read when the callback runs, not when it is built. Index 0 opens FollowList
        // with "following" and 1 opens UserFavorites. Any other value, such as 2 or 7, falls to
        // default and opens UserEvents.
        switch (this.routeIndex) {
            case 0:
                this.onNavigate.invoke(new Route.FollowList(this.userContext.handle, "following"));
                return Unit.INSTANCE;
            case 1:
                this.onNavigate.invoke(new Route.UserFavorites(this.userContext.handle));
                return Unit.INSTANCE;
            default:
                this.onNavigate.invoke(new Route.UserEvents(this.userContext.handle));
                return Unit.INSTANCE;
        }
    }
}
