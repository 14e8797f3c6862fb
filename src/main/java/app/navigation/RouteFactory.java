/*
 * Zero-argument factory whose single index picks what invoke builds. Indices 0 to 26 each return a
 * new serializer for one singleton route object. Index 28 returns a new IntHolder. Index 27 and
 * any index outside 0 to 28 read a static field and return Unit. Nothing is cached here: every
 * call constructs a fresh object in the serializer and holder cases.
 */
package app.navigation;

import com.ixrolin.xiang.ui.navigation.Route$BlockedUsers;
import com.ixrolin.xiang.ui.navigation.Route$Calendar;
import com.ixrolin.xiang.ui.navigation.Route$Consent;
import com.ixrolin.xiang.ui.navigation.Route$Discover;
import com.ixrolin.xiang.ui.navigation.Route$FavoriteComposers;
import com.ixrolin.xiang.ui.navigation.Route$Library;
import com.ixrolin.xiang.ui.navigation.Route$LibraryAlbums;
import com.ixrolin.xiang.ui.navigation.Route$LibraryPlaylists;
import com.ixrolin.xiang.ui.navigation.Route$NowPlaying;
import com.ixrolin.xiang.ui.navigation.Route$Onboarding;
import com.ixrolin.xiang.ui.navigation.Route$OnboardingRegionScope;
import com.ixrolin.xiang.ui.navigation.Route$PodcastPlayer;
import com.ixrolin.xiang.ui.navigation.Route$Profile;
import com.ixrolin.xiang.ui.navigation.Route$ProfileCities;
import com.ixrolin.xiang.ui.navigation.Route$ProfileDeleteAccount;
import com.ixrolin.xiang.ui.navigation.Route$ProfileEdit;
import com.ixrolin.xiang.ui.navigation.Route$ProfileHandle;
import com.ixrolin.xiang.ui.navigation.Route$ProfileHelpFeedback;
import com.ixrolin.xiang.ui.navigation.Route$ProfileHiddenEvents;
import com.ixrolin.xiang.ui.navigation.Route$ProfileLanguage;
import com.ixrolin.xiang.ui.navigation.Route$ProfilePendingReports;
import com.ixrolin.xiang.ui.navigation.Route$ProfileSettings;
import com.ixrolin.xiang.ui.navigation.Route$Root;
import com.ixrolin.xiang.ui.navigation.Route$Search;
import com.ixrolin.xiang.ui.navigation.Route$SignIn;
import com.ixrolin.xiang.ui.navigation.Route$TrialWelcome;
import com.ixrolin.xiang.ui.navigation.Route$WelcomeBack;

import app.badge.BadgePouchKt;
import kotlin.jvm.functions.Function0;
import holders.IntHolder;
import java.lang.annotation.Annotation;
import java.util.List;
import kotlin.Unit;
import runtime.ProvidedLocal;
import serializers.SingletonSerializer;

/** Lazily creates route serializers and other values, selected by index. */
public final class RouteFactory implements Function0 {
    /**
     * Fixed at construction; the switch in invoke reads it on every call, so one instance always
     * yields the same kind of value.
     */
    public final int routeIndex;

    /**
     * Any int is accepted; values without a matching case, including negatives, reach the default
     * branch rather than failing.
     */
    public RouteFactory(int routeIndex) {
        this.routeIndex = routeIndex;
    }

    /**
     * The result type depends on the index, so callers must know which index they built the
     * factory with before casting the returned Object.
     */
    @Override
    public final Object invoke() {
        // Declared once and reused across cases, although in case 28 it holds the IntHolder rather
        // than a serializer.
        Object serializer;
        // Every serializer gets an empty annotation array of this length, so no serial annotations
        // are attached to any route.
        final int annotationCount = 0;
        // Serializer cases follow the alphabetical order of the route names, from BlockedUsers at
        // 0 to WelcomeBack at 26.
        switch (routeIndex) {
    // Each serializer pairs the route's fully qualified name, written with dots rather than the
    // nested-class separator, with that route's single INSTANCE object.
    case 0:
        serializer = new SingletonSerializer("com.ixrolin.xiang.ui.navigation.Route.BlockedUsers", Route$BlockedUsers.INSTANCE, new Annotation[annotationCount]);
        return serializer;
    case 1:
        serializer = new SingletonSerializer("com.ixrolin.xiang.ui.navigation.Route.Calendar", Route$Calendar.INSTANCE, new Annotation[annotationCount]);
        return serializer;
    case 2:
        serializer = new SingletonSerializer("com.ixrolin.xiang.ui.navigation.Route.Consent", Route$Consent.INSTANCE, new Annotation[annotationCount]);
        return serializer;
    case 3:
        serializer = new SingletonSerializer("com.ixrolin.xiang.ui.navigation.Route.Discover", Route$Discover.INSTANCE, new Annotation[annotationCount]);
        return serializer;
    case 4:
        serializer = new SingletonSerializer("com.ixrolin.xiang.ui.navigation.Route.FavoriteComposers", Route$FavoriteComposers.INSTANCE, new Annotation[annotationCount]);
        return serializer;
    // Example: new RouteFactory(5).invoke() returns a serializer named for Route.Library that
    // holds Route$Library.INSTANCE.
    case 5:
        serializer = new SingletonSerializer("com.ixrolin.xiang.ui.navigation.Route.Library", Route$Library.INSTANCE, new Annotation[annotationCount]);
        return serializer;
    case 6:
        serializer = new SingletonSerializer("com.ixrolin.xiang.ui.navigation.Route.LibraryAlbums", Route$LibraryAlbums.INSTANCE, new Annotation[annotationCount]);
        return serializer;
    case 7:
        serializer = new SingletonSerializer("com.ixrolin.xiang.ui.navigation.Route.LibraryPlaylists", Route$LibraryPlaylists.INSTANCE, new Annotation[annotationCount]);
        return serializer;
    case 8:
        serializer = new SingletonSerializer("com.ixrolin.xiang.ui.navigation.Route.NowPlaying", Route$NowPlaying.INSTANCE, new Annotation[annotationCount]);
        return serializer;
    case 9:
        serializer = new SingletonSerializer("com.ixrolin.xiang.ui.navigation.Route.Onboarding", Route$Onboarding.INSTANCE, new Annotation[annotationCount]);
        return serializer;
    case 10:
        serializer = new SingletonSerializer("com.ixrolin.xiang.ui.navigation.Route.OnboardingRegionScope", Route$OnboardingRegionScope.INSTANCE, new Annotation[annotationCount]);
        return serializer;
    case 11:
        serializer = new SingletonSerializer("com.ixrolin.xiang.ui.navigation.Route.PodcastPlayer", Route$PodcastPlayer.INSTANCE, new Annotation[annotationCount]);
        return serializer;
    // Index 12 is the Profile route, and the Profile sub-screens take the contiguous range 13 to
    // 21.
    case 12:
        serializer = new SingletonSerializer("com.ixrolin.xiang.ui.navigation.Route.Profile", Route$Profile.INSTANCE, new Annotation[annotationCount]);
        return serializer;
    case 13:
        serializer = new SingletonSerializer("com.ixrolin.xiang.ui.navigation.Route.ProfileCities", Route$ProfileCities.INSTANCE, new Annotation[annotationCount]);
        return serializer;
    case 14:
        serializer = new SingletonSerializer("com.ixrolin.xiang.ui.navigation.Route.ProfileDeleteAccount", Route$ProfileDeleteAccount.INSTANCE, new Annotation[annotationCount]);
        return serializer;
    case 15:
        serializer = new SingletonSerializer("com.ixrolin.xiang.ui.navigation.Route.ProfileEdit", Route$ProfileEdit.INSTANCE, new Annotation[annotationCount]);
        return serializer;
    case 16:
        serializer = new SingletonSerializer("com.ixrolin.xiang.ui.navigation.Route.ProfileHandle", Route$ProfileHandle.INSTANCE, new Annotation[annotationCount]);
        return serializer;
    case 17:
        serializer = new SingletonSerializer("com.ixrolin.xiang.ui.navigation.Route.ProfileHelpFeedback", Route$ProfileHelpFeedback.INSTANCE, new Annotation[annotationCount]);
        return serializer;
    case 18:
        serializer = new SingletonSerializer("com.ixrolin.xiang.ui.navigation.Route.ProfileHiddenEvents", Route$ProfileHiddenEvents.INSTANCE, new Annotation[annotationCount]);
        return serializer;
    case 19:
        serializer = new SingletonSerializer("com.ixrolin.xiang.ui.navigation.Route.ProfileLanguage", Route$ProfileLanguage.INSTANCE, new Annotation[annotationCount]);
        return serializer;
    case 20:
        serializer = new SingletonSerializer("com.ixrolin.xiang.ui.navigation.Route.ProfilePendingReports", Route$ProfilePendingReports.INSTANCE, new Annotation[annotationCount]);
        return serializer;
    case 21:
        serializer = new SingletonSerializer("com.ixrolin.xiang.ui.navigation.Route.ProfileSettings", Route$ProfileSettings.INSTANCE, new Annotation[annotationCount]);
        return serializer;
    case 22:
        serializer = new SingletonSerializer("com.ixrolin.xiang.ui.navigation.Route.Root", Route$Root.INSTANCE, new Annotation[annotationCount]);
        return serializer;
    case 23:
        serializer = new SingletonSerializer("com.ixrolin.xiang.ui.navigation.Route.Search", Route$Search.INSTANCE, new Annotation[annotationCount]);
        return serializer;
    case 24:
        serializer = new SingletonSerializer("com.ixrolin.xiang.ui.navigation.Route.SignIn", Route$SignIn.INSTANCE, new Annotation[annotationCount]);
        return serializer;
    case 25:
        serializer = new SingletonSerializer("com.ixrolin.xiang.ui.navigation.Route.TrialWelcome", Route$TrialWelcome.INSTANCE, new Annotation[annotationCount]);
        return serializer;
    // 26 is the last serializer index. A new route inserted in alphabetical order would shift this
    // index and every later one, so callers that pass numbers would need the same shift.
    case 26:
        serializer = new SingletonSerializer("com.ixrolin.xiang.ui.navigation.Route.WelcomeBack", Route$WelcomeBack.INSTANCE, new Annotation[annotationCount]);
        return serializer;
    // This case returns Unit rather than the field's value; its only effect is the static read
    // below.
    case 27:
        // Reading the field forces its holder class to initialize.
        ProvidedLocal bottomBarPadding = StartupScreen.LocalBottomBarPadding;
        break;
    // Index 28 returns a new IntHolder starting at 0 on each call, so separate invocations do not
    // share one holder.
    case 28:
        serializer = new IntHolder(0);
        return serializer;
    // Reached by every index above 28 and by every negative index; like case 27, it discards the
    // value it reads and returns Unit.
    default:
        // Reading the field forces its holder class to initialize.
        List rowSizes = BadgePouchKt.rowSizes;
        break;
        }
        // Only the two static-read branches get here; every other case returns from inside the
        // switch.
        return Unit.INSTANCE;
    }
}
