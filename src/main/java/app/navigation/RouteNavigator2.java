/*
 * Binds a fixed argument to a one-argument callback so that it can serve as a no-argument action.
 * invoke picks the argument by kind, passes it on and returns Unit. The arguments are of mixed
 * types (Route destinations, Booleans, language codes, link strings and PlaylistSelection values),
 * so each instance's callback must accept whatever its kind sends.
 */
package app.navigation;

import app.event.ui.PlaylistSelection;
import com.ixrolin.xiang.ui.navigation.Route;

public final class RouteNavigator2 implements kotlin.jvm.functions.Function0 {
    public final int kind;
    /**
     * Typed as a raw Function1, so nothing here checks that the callback accepts the argument its
     * kind supplies. A mismatch shows up only inside the callback.
     */
    public final kotlin.jvm.functions.Function1 callback;

    public RouteNavigator2(int kind, kotlin.jvm.functions.Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        // Some kinds send the same argument: kinds 1 and 6 both send a Paywall built with no
        // argument, and kinds 3 and 7 both send SignIn.
        switch (kind) {
            case 0:
                // A Paywall route is created fresh on every invoke, here with a string argument.
                // Singleton routes such as SignIn are shared through INSTANCE.
                callback.invoke(new Route.Paywall("renewal_nudge"));
                return kotlin.Unit.INSTANCE;
            case 1:
                callback.invoke(new Route.Paywall());
                return kotlin.Unit.INSTANCE;
            case 2:
                callback.invoke(Route.ProfileSettings.INSTANCE);
                return kotlin.Unit.INSTANCE;
            case 3:
                callback.invoke(Route.SignIn.INSTANCE);
                return kotlin.Unit.INSTANCE;
            case 4:
                callback.invoke(Route.LibraryAlbums.INSTANCE);
                return kotlin.Unit.INSTANCE;
            case 5:
                callback.invoke(Route.LibraryPlaylists.INSTANCE);
                return kotlin.Unit.INSTANCE;
            case 6:
                callback.invoke(new Route.Paywall());
                return kotlin.Unit.INSTANCE;
            case 7:
                callback.invoke(Route.SignIn.INSTANCE);
                return kotlin.Unit.INSTANCE;
            // Kinds 8 and 9 send Boolean.TRUE and Boolean.FALSE, so an on action and an off action
            // for the same callback need two instances.
            case 8:
                callback.invoke(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            case 9:
                callback.invoke(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 10:
                // Kinds 10 and 11 send the language codes zh and en as plain strings.
                callback.invoke("zh");
                return kotlin.Unit.INSTANCE;
            case 11:
                callback.invoke("en");
                return kotlin.Unit.INSTANCE;
            case 12:
                callback.invoke(Route.ProfileHandle.INSTANCE);
                return kotlin.Unit.INSTANCE;
            case 13:
                callback.invoke(Route.ProfileEdit.INSTANCE);
                return kotlin.Unit.INSTANCE;
            case 14:
                callback.invoke(Route.ProfileCities.INSTANCE);
                return kotlin.Unit.INSTANCE;
            case 15:
                callback.invoke(Route.ProfileLanguage.INSTANCE);
                return kotlin.Unit.INSTANCE;
            case 16:
                callback.invoke(Route.ProfileHiddenEvents.INSTANCE);
                return kotlin.Unit.INSTANCE;
            case 17:
                callback.invoke(Route.ProfileHelpFeedback.INSTANCE);
                return kotlin.Unit.INSTANCE;
            // Kinds 18 to 23 each send a fixed link string instead of a Route, so their callback
            // receives text.
            case 18:
                callback.invoke("https://app.example/terms");
                return kotlin.Unit.INSTANCE;
            case 19:
                callback.invoke("https://app.example/privacy");
                return kotlin.Unit.INSTANCE;
            case 20:
                callback.invoke("https://app.example/sdk-list");
                return kotlin.Unit.INSTANCE;
            case 21:
                callback.invoke("https://app.example/data-collection-list");
                return kotlin.Unit.INSTANCE;
            case 22:
                callback.invoke("https://app.example/cross-border-list");
                return kotlin.Unit.INSTANCE;
            case 23:
                callback.invoke("https://app.example/children-policy");
                return kotlin.Unit.INSTANCE;
            case 24:
                callback.invoke(Route.ProfilePendingReports.INSTANCE);
                return kotlin.Unit.INSTANCE;
            case 25:
                callback.invoke(Route.ProfileDeleteAccount.INSTANCE);
                return kotlin.Unit.INSTANCE;
            case 26:
                callback.invoke(Route.NowPlaying.INSTANCE);
                return kotlin.Unit.INSTANCE;
            case 27:
                callback.invoke(Route.PodcastPlayer.INSTANCE);
                return kotlin.Unit.INSTANCE;
            case 28:
                // Kind 28 sends PlaylistSelection.Mainland. Every other kind, 29 and up or
                // negative, falls to GreaterChina below.
                callback.invoke(PlaylistSelection.Mainland);
                return kotlin.Unit.INSTANCE;
            default:
                callback.invoke(PlaylistSelection.GreaterChina);
                return kotlin.Unit.INSTANCE;
        }
    }
}
