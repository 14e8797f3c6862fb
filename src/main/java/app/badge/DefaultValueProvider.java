/*
 * Zero-argument factory whose kind picks one starting value. Most kinds return y0.e_2.O applied to
 * a constant and y0.q0.f. The rest return a plain value, null, a fresh eh.d0_2 or a date
 * formatter. Kinds 1, 7 and 8 first touch a static field of another class before returning.
 */
package app.badge;

import app.actions.TimelineComposables;
import app.event2.EventLocals;
import app.util.EventTextKt;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;

public final class DefaultValueProvider implements dg.a_2 {
    // Selects which of the merged lambda bodies runs.
    public final int kind;

    public DefaultValueProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        qf.x_2 unit = qf.x_2.a;
        switch (this.kind) {
            case 0:
                // Kinds 0, 2 to 4, 6, 10 to 12 and 14 to 16 all wrap Boolean.FALSE. Kinds 5 and 9
                // wrap null, 19 and 21 wrap the empty string, and 22 wraps Boolean.TRUE.
                return y0.e_2.O(Boolean.FALSE, y0.q0.f);
            case 1: {
                // Reading the field forces its owning class to initialize.
                float size = TimelineComposables.defaultSize;
                return unit;
            }
            case 2:
                return y0.e_2.O(Boolean.FALSE, y0.q0.f);
            case 3:
                return y0.e_2.O(Boolean.FALSE, y0.q0.f);
            case 4:
                return y0.e_2.O(Boolean.FALSE, y0.q0.f);
            case 5:
                return y0.e_2.O(null, y0.q0.f);
            case 6:
                return y0.e_2.O(Boolean.FALSE, y0.q0.f);
            case 7: {
                // Reading the field forces its owning class to initialize.
                y0.z_2 local = EventLocals.compositionLocal;
                return null;
            }
            case 8: {
                // Reading the field forces its owning class to initialize.
                y0.g2 local = EventTextKt.compositionLocal;
                return "zh-CN";
            }
            case 9:
                return y0.e_2.O(null, y0.q0.f);
            case 10:
                return y0.e_2.O(Boolean.FALSE, y0.q0.f);
            case 11:
                return y0.e_2.O(Boolean.FALSE, y0.q0.f);
            case 12:
                return y0.e_2.O(Boolean.FALSE, y0.q0.f);
            case 13:
                // Kind 13 does nothing and returns the same unit as kind 1.
                return unit;
            case 14:
                return y0.e_2.O(Boolean.FALSE, y0.q0.f);
            case 15:
                return y0.e_2.O(Boolean.FALSE, y0.q0.f);
            case 16:
                return y0.e_2.O(Boolean.FALSE, y0.q0.f);
            case 17:
                return new eh.d0_2();
            case 18:
                return null;
            case 19:
                return y0.e_2.O("", y0.q0.f);
            case 20:
                // Autoboxed, so the caller receives an Integer.
                return 10000;
            case 21:
                return y0.e_2.O("", y0.q0.f);
            case 22:
                return y0.e_2.O(Boolean.TRUE, y0.q0.f);
            case 23:
                // Each call builds a new formatter, and kind 23 uses the medium date style. Every
                // kind from 24 up falls to the default branch, which formats date and time with a
                // medium date and a short time.
                return DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM);
            default:
                return DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM, FormatStyle.SHORT);
        }
    }
}
