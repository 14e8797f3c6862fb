/*
 * Holds the eighteen arguments of one SocialComposables.FollowingContent call and replays them
 * when invoked as a Function2 whose first argument is the Composer; the second argument is
 * ignored. The header data (userId, userCard, tags and the two profile flags), the click
 * callbacks, the EventChannel and the footer travel together, so every call passes the same
 * values.
 */
package app.social;

import com.ixrolin.xiang.data.dto.UserPublicCardDto;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import java.util.List;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

public final class ProfileHeaderContent implements Function2 {
    public final int flags;
    public final EventChannel eventChannel;
    public final Function0 footer;
    public final boolean isFollowing;
    public final boolean isOwnProfile;
    public final Function1 onAvatar;
    public final Function1 onBack;
    public final Function1 onEdit;
    public final Function0 onFollow;
    public final Function1 onLoad;
    public final Function1 onMore;
    public final Function1 onRefresh;
    public final Function1 onShare;
    public final Function1 onStats;
    public final Function1 onTab;
    public final Function0 onUnfollow;
    public final List tags;
    public final String userId;
    public final UserPublicCardDto userCard;

    /**
     * Several Function1 parameters sit side by side, so position alone decides the handler:
     * function1 goes to onAvatar, function16 to onBack, function17 to onTab, function18 to
     * onRefresh and function19 to onLoad, while i2 becomes flags.
     */
    public ProfileHeaderContent(String str, UserPublicCardDto userPublicCardDto, List list, boolean z, boolean z2, Function0 action, Function0 action2, Function1 function1, Function1 function12, Function1 function13, Function1 function14, Function1 function15, Function1 function16, Function1 function17, EventChannel eventChannel, Function1 function18, Function1 function19, Function0 action3, int i, int i2) {
        this.flags = i2;
        this.userId = str;
        this.userCard = userPublicCardDto;
        this.tags = list;
        this.isOwnProfile = z;
        this.isFollowing = z2;
        this.onFollow = action;
        this.onUnfollow = action2;
        this.onAvatar = function1;
        this.onStats = function12;
        this.onEdit = function13;
        this.onShare = function14;
        this.onMore = function15;
        this.onBack = function16;
        this.onTab = function17;
        this.eventChannel = eventChannel;
        this.onRefresh = function18;
        this.onLoad = function19;
        this.footer = action3;
    }

    @Override // functions.ComposeFunction2
    public final Object invoke(Object obj, Object obj2) {
        // Case 0 and default make the identical FollowingContent call, so the result is the same
        // for any flags value. Editing only one branch would make the output depend on whether
        // flags is 0.
        switch (this.flags) {
            case 0:
                Composer composer = (Composer) obj;
                // The arguments go in constructor order, and the changed value is the constant 1
                // passed through updateChangedFlags rather than taken from a field.
                SocialComposables.FollowingContent(this.userId, this.userCard, this.tags, this.isOwnProfile, this.isFollowing, this.onFollow, this.onUnfollow, this.onAvatar, this.onStats, this.onEdit, this.onShare, this.onMore, this.onBack, this.onTab, this.eventChannel, this.onRefresh, this.onLoad, this.footer, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                SocialComposables.FollowingContent(this.userId, this.userCard, this.tags, this.isOwnProfile, this.isFollowing, this.onFollow, this.onUnfollow, this.onAvatar, this.onStats, this.onEdit, this.onShare, this.onMore, this.onBack, this.onTab, this.eventChannel, this.onRefresh, this.onLoad, this.footer, composer2, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
