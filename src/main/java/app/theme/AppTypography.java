package app.theme;

import app.util.EventTextKt;
import mg.s_2;
import s2.k0_2;
import app.ui.coroutine.l8_2;
import x2.i_2;
import x2.l;
import x2.p_2;
import x2.q_2;
import x2.r_2;
import x2.y_2;
import y0.g2;
import y0.o_2;

public abstract class AppTypography {
    /**
     * This holds a single entry: weight r_2.g with an empty p_2 array.
     */
    public static final l fontFamily = new l(rf.l.E(new y_2[]{new y_2(r_2.g, new q_2(new p_2[0]))}));
    public static final l8_2 typography;

    static {
        r_2 labelWeight = r_2.g;
        r_2 titleWeight = r_2.h;
        // Each style pairs a size with a line height. For example, 34 gets 40 and 11 gets 14, so
        // the leading is 6 and 3. Titles use r_2.h, labels r_2.g and body text r_2.f.
        k0_2 text34 = new k0_2(0L, b2.c_2.O(34), titleWeight, i_2.c, 0L, 0, b2.c_2.O(40), null, null, 16646105);
        k0_2 text28 = new k0_2(0L, b2.c_2.O(28), titleWeight, i_2.c, 0L, 0, b2.c_2.O(34), null, null, 16646105);
        k0_2 text22 = new k0_2(0L, b2.c_2.O(22), labelWeight, i_2.c, 0L, 0, b2.c_2.O(28), null, null, 16646105);
        k0_2 text20 = new k0_2(0L, b2.c_2.O(20), titleWeight, i_2.b, 0L, 0, b2.c_2.O(26), null, null, 16646105);
        k0_2 text18 = new k0_2(0L, b2.c_2.O(18), labelWeight, i_2.b, 0L, 0, b2.c_2.O(24), null, null, 16646105);
        k0_2 text17 = new k0_2(0L, b2.c_2.O(17), titleWeight, i_2.b, 0L, 0, b2.c_2.O(22), null, null, 16646105);
        k0_2 text15 = new k0_2(0L, b2.c_2.O(15), labelWeight, i_2.b, 0L, 0, b2.c_2.O(20), null, null, 16646105);
        r_2 bodyWeight = r_2.f;
        k0_2 text16 = new k0_2(0L, b2.c_2.O(16), bodyWeight, i_2.b, 0L, 0, b2.c_2.O(22), null, null, 16646105);
        k0_2 text14 = new k0_2(0L, b2.c_2.O(14), bodyWeight, i_2.b, 0L, 0, b2.c_2.O(20), null, null, 16646105);
        k0_2 text13 = new k0_2(0L, b2.c_2.O(13), labelWeight, i_2.b, 0L, 0, b2.c_2.O(18), null, null, 16646105);
        k0_2 text12 = new k0_2(0L, b2.c_2.O(12), labelWeight, i_2.b, 0L, 0, b2.c_2.O(16), null, null, 16646105);
        k0_2 text11 = new k0_2(0L, b2.c_2.O(11), labelWeight, i_2.b, 0L, 0, b2.c_2.O(14), null, null, 16646105);
        // l8_2 takes styles by position. text16 and text14 come after text15, so reordering them
        // would move styles into other slots.
        typography = new l8_2(text34, text28, text22, text20, text18, text17, text15, text16, text14, text13, text12, text11, 2336);
    }

    /**
     * When the language read from languageKey passes the check against "en", this returns i_2.c.
     * Any other value returns fontFamily.
     */
    public static final i_2 localeFontFamily(o_2 composer) {
        y0.r_2 composerImpl = (y0.r_2) composer;
        g2 languageKey = EventTextKt.languageKey;
        boolean isEnglish;
        if (s_2.t0((String) composerImpl.k(languageKey), "en", true)) {
            isEnglish = true;
        } else {
            isEnglish = false;
        }

        i_2 family;
        if (isEnglish) {
            family = i_2.c;
        } else {
            family = (i_2) fontFamily;
        }

        return family;
    }
}
