/*
 * Packs the arguments of one of three composable calls into a Function2 so the call can be made
 * again later with a Composer. The constructor fixes the kind, and invoke switches on it and casts
 * value to the type that branch needs. It then forwards the two flags and two actions unchanged
 * and returns kotlin.Unit. A value whose type does not match its kind fails with
 * ClassCastException only when invoke runs, not at construction.
 */
package app.badge;

import app.nowplaying.NowPlayingUi;
import app.subscription.ScreensKt;
import com.ixrolin.xiang.data.dto.BadgeDto;

/**
 * value changes type with kind: a BadgeDto for 0, a kotlin.jvm.functions.Function0 for 1, a androidx.compose.ui.Modifier for anything else.
 */
public final class BadgeAction implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final Object value;
    public final boolean flag;
    public final boolean secondFlag;
    public final kotlin.jvm.functions.Function0 action;
    public final kotlin.jvm.functions.Function0 secondAction;

    /**
     * Always builds kind 0, the PinnableBadge branch; the trailing int is not stored.
     */
    public BadgeAction(BadgeDto badgeDto, boolean z, boolean z2, kotlin.jvm.functions.Function0 action, kotlin.jvm.functions.Function0 action2, int i) {
        this.kind = 0;
        this.value = badgeDto;
        this.flag = z;
        this.secondFlag = z2;
        this.action = action;
        this.secondAction = action2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every branch casts the first argument to Composer and unboxes the second, so invoke
        // requires a Composer and a non-null Integer.
        switch (this.kind) {
            case 0: {
                BadgeDto badgeDto = (BadgeDto) this.value;
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                // The mask here and in the other two branches is the fixed value 1, not anything
                // held by this object.
                BadgePouchKt.PinnableBadge(badgeDto, this.flag, this.secondFlag, this.action, this.secondAction, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            }
            case 1: {
                kotlin.jvm.functions.Function0 action3 = (kotlin.jvm.functions.Function0) this.value;
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                NowPlayingUi.PlaybackControls(this.flag, this.secondFlag, this.action, this.secondAction, action3, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            }
            default: {
                androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier) this.value;
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                ScreensKt.CollectionsSection(this.flag, this.secondFlag, this.action, this.secondAction, modifier, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Takes the kind from its caller, so it can also produce kind 0, in which case value must be a
     * BadgeDto; the int i is not stored.
     */
    public BadgeAction(boolean z, boolean z2, kotlin.jvm.functions.Function0 action, kotlin.jvm.functions.Function0 action2, Object obj, int i, int kind) {
        this.kind = kind;
        this.flag = z;
        this.secondFlag = z2;
        this.action = action;
        this.secondAction = action2;
        this.value = obj;
    }
}
