/*
 * Holds the thirty-two arguments of one SocialComposables.ProfileContent call and replays them
 * when invoked as a Function2 whose first argument is the Composer; the second argument is
 * ignored. The constructor copies each parameter into a final field, and invoke passes the fields
 * back in that same order. State, list data, text, flags, callbacks and slot content therefore
 * reach ProfileContent unchanged on every call.
 */
package app.social;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function1;
import java.util.List;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

public final class ProfileScreenContent implements Function2 {
    public final Function1 bottomBar;
    /**
     * innerContent is the only Function2 field; it is handed to ProfileContent after headerContent
     * and footerContent.
     */
    public final Function2 innerContent;
    public final Function1 footerContent;
    public final Function1 headerContent;
    public final EventChannel eventChannel;
    public final Function0 onOpenProfile;
    public final Function1 onFilter;
    public final Function1 filter;
    /**
     * sortOrder is the only Function3, so unlike the many Function1 handlers it cannot be swapped
     * with another parameter without a compile error.
     */
    public final Function3 sortOrder;
    public final Function0 onConfirm;
    public final Function1 onDismiss;
    public final Function1 onSelect;
    public final Function1 onLoadMore;
    public final Function1 onRefresh;
    public final Function1 onTabChange;
    public final Function0 onRetry;
    public final Function1 onMore;
    public final Function0 onShare;
    public final Function0 onEdit;
    public final Function1 onUnfollow;
    public final Function1 onFollow;
    public final Function1 onSettings;
    public final Function1 onBack;
    public final String subtitle;
    public final boolean isPrivate;
    public final String title;
    public final boolean isEmpty;
    public final boolean isRefreshing;
    public final boolean isLoading;
    public final List userList;
    public final ProfileState state;
    public final Function0 onBottomAction;

    /**
     * Arguments are positional and many share the Function1 or Function0 type, so swapping two of
     * them still compiles but wires the wrong handler. Keep this order matched to the assignments
     * below and to the ProfileContent call.
     */
    public ProfileScreenContent(ProfileState profileState, List list, boolean z, boolean z2, boolean z3, String str, boolean z4, String str2, Function1 function1, Function1 function12, Function1 function13, Function1 function14, Function0 action, Function0 action2, Function1 function15, Function0 action3, Function1 function16, Function1 function17, Function1 function18, Function1 function19, Function1 function110, Function0 action4, Function3 composeFunction3, Function1 function111, Function1 function112, Function0 action5, EventChannel eventChannel, Function1 function113, Function1 function114, Function2 composeFunction2, Function1 function115, Function0 action6, int i) {
        this.state = profileState;
        this.userList = list;
        // The booleans arrive as z, z2, z3 and z4. z4 sits after title, not beside the other
        // three, and lands in isPrivate.
        this.isLoading = z;
        this.isRefreshing = z2;
        this.isEmpty = z3;
        // title takes str and subtitle takes str2, with the isPrivate flag between them in the
        // parameter list.
        this.title = str;
        this.isPrivate = z4;
        this.subtitle = str2;
        this.onBack = function1;
        this.onSettings = function12;
        this.onFollow = function13;
        this.onUnfollow = function14;
        // The Function0 parameters action to action6 land in onEdit, onShare, onRetry, onConfirm,
        // onOpenProfile and onBottomAction, in that order.
        this.onEdit = action;
        this.onShare = action2;
        this.onMore = function15;
        this.onRetry = action3;
        this.onTabChange = function16;
        this.onRefresh = function17;
        // The Function1 suffixes run 1, then 12 to 19, then 110 to 115. So function110 follows
        // function19 and lands in onDismiss, and function115 lands in bottomBar.
        this.onLoadMore = function18;
        this.onSelect = function19;
        this.onDismiss = function110;
        this.onConfirm = action4;
        this.sortOrder = composeFunction3;
        this.filter = function111;
        this.onFilter = function112;
        this.onOpenProfile = action5;
        // The EventChannel reference is stored, not copied, so this content shares one events flow
        // with whatever else holds the same channel.
        this.eventChannel = eventChannel;
        this.headerContent = function113;
        this.footerContent = function114;
        this.innerContent = composeFunction2;
        this.bottomBar = function115;
        this.onBottomAction = action6;
    }

    @Override // functions.ComposeFunction2
    public final Object invoke(Object obj, Object obj2) {
        // Only the first argument is used, cast to Composer; the changed value is the constant 1
        // passed through updateChangedFlags.
        Composer composer = (Composer) obj;
        SocialComposables.ProfileContent(this.state, this.userList, this.isLoading, this.isRefreshing, this.isEmpty, this.title, this.isPrivate, this.subtitle, this.onBack, this.onSettings, this.onFollow, this.onUnfollow, this.onEdit, this.onShare, this.onMore, this.onRetry, this.onTabChange, this.onRefresh, this.onLoadMore, this.onSelect, this.onDismiss, this.onConfirm, this.sortOrder, this.filter, this.onFilter, this.onOpenProfile, this.eventChannel, this.headerContent, this.footerContent, this.innerContent, this.bottomBar, this.onBottomAction, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
