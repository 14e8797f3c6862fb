/*
 * Maps each tap to one call of a shared one-argument callback with a value fixed by the variant,
 * then returns Unit. Because the same callback receives enums, strings and route objects, it has
 * to check the type of what it gets.
 */
package app.social;

import com.ixrolin.xiang.ui.navigation.Route;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The variant picks what the callback receives: 0 and 1 get FollowRelation values, 2 and 3
 * ProfileSection values, 4 to 6 status strings, 7 FavoriteComposers, and anything else Library.
 */
public final class RouteClickAction implements Function0 {
    public final int variant;
    public final Function1 callback;

    public RouteClickAction(int variant, Function1 callback) {
        this.variant = variant;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.callback.invoke(FollowRelation.Self);
                break;
            case 1:
                this.callback.invoke(FollowRelation.Following);
                break;
            case 2:
                this.callback.invoke(ProfileSection.Imprints);
                break;
            case 3:
                this.callback.invoke(ProfileSection.Collections);
                break;
            case 4:
                // The status values are plain string literals, so the receiving side must match
                // these exact spellings.
                this.callback.invoke("visited");
                break;
            case 5:
                this.callback.invoke("interested");
                break;
            case 6:
                this.callback.invoke("purchased");
                break;
            case 7:
                this.callback.invoke(Route.FavoriteComposers.INSTANCE);
                break;
            default:
                // Any variant outside 0 to 7, including a negative one, falls through to Library.
                this.callback.invoke(Route.Library.INSTANCE);
                break;
        }
        return Unit.INSTANCE;
    }
}
