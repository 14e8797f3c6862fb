/*
 * Content lambdas whose invoke receives a composer and an int flag; each of seven shared instances
 * picks its body by kind. Kinds 0, 1, 2, 5 and 6 call m3_2.b with a.a_2.v() and the common_back
 * string resolved through the composer. Kinds 3 and 4 call r0.e_2.g with the composer instead. The
 * NavSpecs classes wrap these instances in g1.b_2 specs, and every branch returns the same
 * qf.x_2.a value.
 */
package app.ui;

import com.ixrolin.xiang.cn.R;

import app.ui.coroutine.m3_2;

public final class BackButtonContent implements dg.e_2 {
    /**
     * There is one static instance per kind, which the NavSpecs holders wrap, so each kind is
     * created only once.
     */
    public static final BackButtonContent variant0 = new BackButtonContent(0);
    public static final BackButtonContent variant1 = new BackButtonContent(1);
    public static final BackButtonContent variant2 = new BackButtonContent(2);
    public static final BackButtonContent variant3 = new BackButtonContent(3);
    public static final BackButtonContent variant4 = new BackButtonContent(4);
    public static final BackButtonContent variant5 = new BackButtonContent(5);
    public static final BackButtonContent variant6 = new BackButtonContent(6);
    public final int kind;

    public BackButtonContent(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Each variant skips its content while the composer reports nothing changed.
        switch (kind) {
            case 0: {
                y0.o_2 composer = (y0.o_2) composerArg;
                // Only the low two flag bits count. Flags 6 give 6 & 3 = 2, so K() runs in place
                // of the body when x() also holds; flags 7 give 3, and the body always runs.
                if ((((Number) changedArg).intValue() & 3) == 2 && ((y0.r_2) composer).x()) {
                    ((y0.r_2) composer).K();
                } else {
                    // The label text is resolved from R.string.common_back through the composer
                    // before it is passed to m3_2.b.
                    m3_2.b(a.a_2.v(), de.a_2.X(composer, R.string.common_back), null, 0L, composer, 0, 12);
                }
                // The same qf.x_2.a is returned whether the body ran or was skipped.
                return qf.x_2.a;
            }
            case 1: {
                y0.o_2 composer = (y0.o_2) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && ((y0.r_2) composer).x()) {
                    ((y0.r_2) composer).K();
                } else {
                    m3_2.b(a.a_2.v(), de.a_2.X(composer, R.string.common_back), null, 0L, composer, 0, 12);
                }
                return qf.x_2.a;
            }
            case 2: {
                y0.o_2 composer = (y0.o_2) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && ((y0.r_2) composer).x()) {
                    ((y0.r_2) composer).K();
                } else {
                    m3_2.b(a.a_2.v(), de.a_2.X(composer, R.string.common_back), null, 0L, composer, 0, 12);
                }
                return qf.x_2.a;
            }
            case 3: {
                y0.o_2 composer = (y0.o_2) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && ((y0.r_2) composer).x()) {
                    ((y0.r_2) composer).K();
                } else {
                    // Kinds 3 and 4 call r0.e_2.g instead and pass no label.
                    r0.e_2.g(null, composer, 0);
                }
                return qf.x_2.a;
            }
            case 4: {
                y0.o_2 composer = (y0.o_2) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && ((y0.r_2) composer).x()) {
                    ((y0.r_2) composer).K();
                } else {
                    r0.e_2.g(null, composer, 0);
                }
                return qf.x_2.a;
            }
            case 5: {
                y0.o_2 composer = (y0.o_2) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && ((y0.r_2) composer).x()) {
                    ((y0.r_2) composer).K();
                } else {
                    m3_2.b(a.a_2.v(), de.a_2.X(composer, R.string.common_back), null, 0L, composer, 0, 12);
                }
                return qf.x_2.a;
            }
            // Kind 6 and any unlisted value end up here, with the same body as kind 0.
            default: {
                y0.o_2 composer = (y0.o_2) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && ((y0.r_2) composer).x()) {
                    ((y0.r_2) composer).K();
                } else {
                    m3_2.b(a.a_2.v(), de.a_2.X(composer, R.string.common_back), null, 0L, composer, 0, 12);
                }
                return qf.x_2.a;
            }
        }
    }
}
