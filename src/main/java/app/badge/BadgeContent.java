/*
 * Holds the arguments of one of two composable calls and replays them when invoked with a
 * composer. The BadgeDto constructor fixes kind 0, which calls LiveStatus.renderBadgeCard. The
 * ImageModel constructor fixes kind 1, which calls ImageComponents.renderImage. The same Object
 * fields carry different types for each kind, and invoke casts them back according to kind, so the
 * field names fit only the badge case.
 */
package app.badge;

import app.image.ImageComponents;
import app.image.ImageModel;
import app.status.LiveStatus;
import com.ixrolin.xiang.data.dto.BadgeDto;

import java.util.List;

public final class BadgeContent implements dg.e_2 {
    public final int kind;
    public final Object item;
    public final Object list;
    public final Object index;
    public final Object title;
    public final Object onClick;
    public final qf.c_2 onDismiss;
    public final dg.c_2 onSelect;
    /**
     * changed and changedDefault are flag words captured at construction. invoke uses them instead
     * of the changed argument it receives.
     */
    public final int changed;
    public final int changedDefault;

    public BadgeContent(BadgeDto item, List list, Integer index, String title, dg.a_2 onClick, dg.a_2 onDismiss, dg.c_2 onSelect, int changed, int changedDefault) {
        this.kind = 0;
        this.item = item;
        this.list = list;
        this.index = index;
        this.title = title;
        this.onClick = onClick;
        this.onDismiss = onDismiss;
        this.onSelect = onSelect;
        this.changed = changed;
        this.changedDefault = changedDefault;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        int changed = this.changed;
        int changedDefault = this.changedDefault;
        Object title = this.title;
        Object index = this.index;
        dg.c_2 onSelect = this.onSelect;
        Object list = this.list;
        Object item = this.item;
        // Any kind other than 0 takes the default branch, and the second constructor sets kind 1
        // for that purpose.
        switch (kind) {
            case 0: {
                BadgeDto badge = (BadgeDto) item;
                List items = (List) list;
                Integer order = (Integer) index;
                String presentation = (String) title;
                dg.a_2 onClick = (dg.a_2) this.onClick;
                dg.a_2 onDismiss = (dg.a_2) this.onDismiss;
                y0.o_2 composer = (y0.o_2) composerArg;
                ((Integer) changedArg).getClass();
                // The stored changed value gets its low bit set before it goes through y0.e_2.Z,
                // so a stored 4 becomes 5. In this branch changedDefault is forwarded as is.
                int updatedFlags = y0.e_2.Z(changed | 1);
                LiveStatus.renderBadgeCard(badge, items, order, presentation, onClick, onDismiss, onSelect, composer, updatedFlags, changedDefault);
                return qf.x_2.a;
            }
            default: {
                // Here the fields are read back as image model, modifier, transform, alignment,
                // content scale and content, in the order the image constructor stored them.
                ImageModel model = (ImageModel) item;
                k1.q_2 modifier = (k1.q_2) list;
                dg.c_2 transform = (dg.c_2) index;
                k1.d_2 alignment = (k1.d_2) title;
                h2.j_2 contentScale = (h2.j_2) this.onClick;
                g1.b_2 content = (g1.b_2) this.onDismiss;
                y0.o_2 composer = (y0.o_2) composerArg;
                ((Integer) changedArg).intValue();
                int updatedFlags = y0.e_2.Z(changed | 1);
                // Unlike the badge branch, changedDefault also goes through y0.e_2.Z instead of
                // being forwarded unchanged.
                int updatedDefaultFlags = y0.e_2.Z(changedDefault);
                ImageComponents.renderImage(model, modifier, onSelect, transform, alignment, contentScale, content, composer, updatedFlags, updatedDefaultFlags);
                return qf.x_2.a;
            }
        }
    }

    /**
     * The argument order differs from the badge constructor: onSelect comes third here but seventh
     * there. The image values land in fields named for badge use, which the default branch of
     * invoke expects.
     */
    public BadgeContent(ImageModel item, k1.q_2 list, dg.c_2 onSelect, dg.c_2 index, k1.d_2 title, h2.j_2 onClick, g1.b_2 onDismiss, int changed, int changedDefault) {
        this.kind = 1;
        this.item = item;
        this.list = list;
        this.onSelect = onSelect;
        this.index = index;
        this.title = title;
        this.onClick = onClick;
        this.onDismiss = onDismiss;
        this.changed = changed;
        this.changedDefault = changedDefault;
    }
}
