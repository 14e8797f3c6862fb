package app.badge;

import app.nowplaying.NowPlayingUi;
import app.subscription.ScreensKt;
import com.ixrolin.xiang.data.dto.BadgeDto;

/**
 * value changes type with kind: a BadgeDto for 0, a dg.a_2 for 1, a k1.q_2 for anything else.
 */
public final class BadgeAction implements dg.e_2 {
    public final int kind;
    public final Object value;
    public final boolean flag;
    public final boolean secondFlag;
    public final dg.a_2 action;
    public final dg.a_2 secondAction;

    /**
     * Always kind 0, so value holds the badge.
     */
    public BadgeAction(BadgeDto badgeDto, boolean z, boolean z2, dg.a_2 action, dg.a_2 action2, int i) {
        this.kind = 0;
        this.value = badgeDto;
        this.flag = z;
        this.secondFlag = z2;
        this.action = action;
        this.secondAction = action2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                BadgeDto badgeDto = (BadgeDto) this.value;
                y0.o_2 composer = (y0.o_2) obj;
                ((Integer) obj2).intValue();
                BadgePouchKt.PinnableBadge(badgeDto, this.flag, this.secondFlag, this.action, this.secondAction, composer, y0.e_2.Z(1));
                break;
            }
            case 1: {
                dg.a_2 action3 = (dg.a_2) this.value;
                y0.o_2 composer = (y0.o_2) obj;
                ((Integer) obj2).intValue();
                // Here value is passed last, after the two stored actions, not first.
                NowPlayingUi.PlaybackControls(this.flag, this.secondFlag, this.action, this.secondAction, action3, composer, y0.e_2.Z(1));
                break;
            }
            default: {
                k1.q_2 modifier = (k1.q_2) this.value;
                y0.o_2 composer = (y0.o_2) obj;
                ((Integer) obj2).intValue();
                ScreensKt.CollectionsSection(this.flag, this.secondFlag, this.action, this.secondAction, modifier, composer, y0.e_2.Z(1));
                break;
            }
        }
        return qf.x_2.a;
    }

    /**
     * Callers choose kind and must put in obj the type that kind's branch casts to, or invoke
     * throws ClassCastException.
     */
    public BadgeAction(boolean z, boolean z2, dg.a_2 action, dg.a_2 action2, Object obj, int i, int kind) {
        this.kind = kind;
        this.flag = z;
        this.secondFlag = z2;
        this.action = action;
        this.secondAction = action2;
        this.value = obj;
    }
}
