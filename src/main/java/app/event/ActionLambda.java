/*
 * Captures an action, an x1.e_2, a title and a flags value. When invoked with a composer, it draws
 * them through AppUtils.Action, EventWorkListKt.IconWithLabel or ComposerHeroKt.CapsuleChip,
 * depending on $r8$classId. The three constructors differ only in parameter order, and that order
 * alone fixes the selector: action first gives 0, image first gives 1, and title first gives 2.
 */
package app.event;

import app.composer2.ComposerHeroKt;
import app.event2.EventWorkListKt;
import app.event3.AppUtils;

public final class ActionLambda implements dg.e_2 {
    public final int $r8$classId;
    public final dg.a_2 content;
    public final x1.e_2 source;
    public final String title;
    public final int flags;

    public ActionLambda(dg.a_2 action, x1.e_2 imageVector, String str, int i) {
        this.$r8$classId = 0;
        this.content = action;
        this.source = imageVector;
        this.title = str;
        this.flags = i;
    }

    public ActionLambda(x1.e_2 imageVector, String str, dg.a_2 action, int i) {
        this.$r8$classId = 1;
        this.source = imageVector;
        this.title = str;
        this.content = action;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.$r8$classId;
        y0.o_2 composer = (y0.o_2) obj;
        Integer num = (Integer) obj2;
        switch (i) {
            case 0:
                num.intValue();
                // Every branch passes flags with its lowest bit set; for example, flags 6 becomes
                // 7 and flags 1 stays 1. The same four values then follow in the same order.
                AppUtils.Action(y0.e_2.Z(this.flags | 1), this.content, this.title, this.source, composer);
                return qf.x_2.a;
            case 1:
                num.intValue();
                EventWorkListKt.IconWithLabel(y0.e_2.Z(this.flags | 1), this.content, this.title, this.source, composer);
                return qf.x_2.a;
            default:
                num.intValue();
                ComposerHeroKt.CapsuleChip(y0.e_2.Z(this.flags | 1), this.content, this.title, this.source, composer);
                return qf.x_2.a;
        }
    }

    public ActionLambda(String str, x1.e_2 imageVector, dg.a_2 action, int i) {
        this.$r8$classId = 2;
        this.title = str;
        this.source = imageVector;
        this.content = action;
        this.flags = i;
    }
}
