/*
 * Renders one small piece of calendar and event UI per instance. Each public constant holds a
 * fixed index, and invoke switches on it to emit a string through g8_2.b, a call to s5_2.a, or a
 * vector through m3_2.b. Every branch casts its two arguments to a composer and a Number. It emits
 * only when the low two bits of that number differ from 2 or the composer's x() returns false;
 * otherwise it calls K(). Strings are resolved from resources through de.a_2.X with the same
 * composer, and each branch returns the shared qf.x_2.a.
 */
package app.event;

import com.ixrolin.xiang.cn.R;

import app.ui.coroutine.g8_2;
import app.ui.coroutine.m3_2;
import app.ui.coroutine.s5_2;

// Composable lambda bodies for the calendar and event screens, selected by index.
public final class CalendarComposables implements dg.e_2 {
    /**
     * The constants are shared, stateless instances, so any number of callers can reuse them.
     * Index 0 renders the calendar_cities_search_placeholder string.
     */
    public static final CalendarComposables searchPlaceholderLambda = new CalendarComposables(0);
    /**
     * Despite its name, index 1 draws a vector icon from r0.a_2.w(), not a tab label. Its fourth
     * argument to m3_2.b is the s field of the value the composer returns for u0.g1_2.a.
     */
    public static final CalendarComposables domesticTabLambda = new CalendarComposables(1);
    /**
     * Index 2 renders the domestic-tab string and index 3 (topBarLambda) the overseas-tab string,
     * so these names are one step off from what their cases emit.
     */
    public static final CalendarComposables overseasTabLambda = new CalendarComposables(2);
    public static final CalendarComposables topBarLambda = new CalendarComposables(3);
    /**
     * Indices 4 and 5 render the event_hide_confirm_title and event_hide_confirm_message strings.
     */
    public static final CalendarComposables hideTitleLambda = new CalendarComposables(4);
    public static final CalendarComposables hideMessageLambda = new CalendarComposables(5);
    /**
     * Index 6 shows no text; it only calls s5_2.a with the composer and constant arguments.
     */
    public static final CalendarComposables divider = new CalendarComposables(6);
    /**
     * Indices 7 and 8 render the same event_menu_report string, so swapping one for the other
     * changes nothing visible.
     */
    public static final CalendarComposables reportMenuLambda = new CalendarComposables(7);
    public static final CalendarComposables reportMenuItemLambda = new CalendarComposables(8);
    public static final CalendarComposables reportMessageLambda = new CalendarComposables(9);
    /**
     * Indices 10 and 11 draw the vectors from r3.c_2.n() and rf.e0_2.t(), and both pass null as
     * the second argument to m3_2.b.
     */
    public static final CalendarComposables searchIcon = new CalendarComposables(10);
    public static final CalendarComposables closeIcon = new CalendarComposables(11);
    public static final CalendarComposables saveAltIcon = new CalendarComposables(12);
    /**
     * Index 13 has no case of its own and lands in the default branch, which draws a.a_2.v() with
     * the common_back string.
     */
    public static final CalendarComposables backButtonLambda = new CalendarComposables(13);

    /**
     * Fixed at construction. Values 0 to 12 select their own case, and any other value, including
     * negatives, runs the default branch.
     */
    public final int index;

    public CalendarComposables(int index) {
        this.index = index;
    }

    @Override
    public Object invoke(Object composer, Object arg1) {
        int dispatch = this.index;
        qf.x_2 unit = qf.x_2.a;
        switch (dispatch) {
            case 0:
                y0.o_2 composer2 = (y0.o_2) composer;
                // Worked check for every branch: an arg1 of 6 gives 6 & 3 = 2, so K() runs
                // whenever x() is true. An arg1 of 7 gives 3, so the content is emitted regardless
                // of x().
                Number number = (Number) arg1;
                // skip when the composer reports nothing changed
                if ((number.intValue() & 3) != 2 || !((y0.r_2) composer2).x()) {
                    g8_2.b(de.a_2.X(composer2, R.string.calendar_cities_search_placeholder),
                            null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 131070);
                } else {
                    ((y0.r_2) composer2).K();
                }
                return unit;
            case 1:
                y0.o_2 composer6 = (y0.o_2) composer;
                Number number6 = (Number) arg1;
                if ((number6.intValue() & 3) != 2 || !((y0.r_2) composer6).x()) {
                    x1.e_2 vector = r0.a_2.w();
                    y0.g2 local = u0.g1_2.a;
                    m3_2.b(vector, null, null, ((u0.e1_2) ((y0.r_2) composer6).k(local)).s, composer6, 48, 4);
                } else {
                    ((y0.r_2) composer6).K();
                }
                return unit;
            case 2:
                y0.o_2 composer1 = (y0.o_2) composer;
                Number number1 = (Number) arg1;
                if ((number1.intValue() & 3) != 2 || !((y0.r_2) composer1).x()) {
                    g8_2.b(de.a_2.X(composer1, R.string.calendar_cities_tab_domestic),
                            null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer1, 0, 0, 131070);
                } else {
                    ((y0.r_2) composer1).K();
                }
                return unit;
            case 3:
                y0.o_2 composer4 = (y0.o_2) composer;
                Number number4 = (Number) arg1;
                if ((number4.intValue() & 3) != 2 || !((y0.r_2) composer4).x()) {
                    g8_2.b(de.a_2.X(composer4, R.string.calendar_cities_tab_overseas),
                            null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer4, 0, 0, 131070);
                } else {
                    ((y0.r_2) composer4).K();
                }
                return unit;
            case 4:
                y0.o_2 composer23 = (y0.o_2) composer;
                Number number23 = (Number) arg1;
                if ((number23.intValue() & 3) != 2 || !((y0.r_2) composer23).x()) {
                    g8_2.b(de.a_2.X(composer23, R.string.event_hide_confirm_title),
                            null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer23, 0, 0, 131070);
                } else {
                    ((y0.r_2) composer23).K();
                }
                return unit;
            case 5:
                y0.o_2 composer22 = (y0.o_2) composer;
                Number number22 = (Number) arg1;
                if ((number22.intValue() & 3) != 2 || !((y0.r_2) composer22).x()) {
                    g8_2.b(de.a_2.X(composer22, R.string.event_hide_confirm_message),
                            null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer22, 0, 0, 131070);
                } else {
                    ((y0.r_2) composer22).K();
                }
                return unit;
            case 6:
                y0.o_2 composer24 = (y0.o_2) composer;
                Number number24 = (Number) arg1;
                if ((number24.intValue() & 3) != 2 || !((y0.r_2) composer24).x()) {
                    s5_2.a(null, 0L, 0.0f, 0L, 0, composer24, 0, 31);
                } else {
                    ((y0.r_2) composer24).K();
                }
                return unit;
            case 7:
                y0.o_2 composer19 = (y0.o_2) composer;
                Number number19 = (Number) arg1;
                if ((number19.intValue() & 3) != 2 || !((y0.r_2) composer19).x()) {
                    g8_2.b(de.a_2.X(composer19, R.string.event_menu_report),
                            null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer19, 0, 0, 131070);
                } else {
                    ((y0.r_2) composer19).K();
                }
                return unit;
            case 8:
                y0.o_2 composer20 = (y0.o_2) composer;
                Number number20 = (Number) arg1;
                if ((number20.intValue() & 3) != 2 || !((y0.r_2) composer20).x()) {
                    g8_2.b(de.a_2.X(composer20, R.string.event_menu_report),
                            null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer20, 0, 0, 131070);
                } else {
                    ((y0.r_2) composer20).K();
                }
                return unit;
            case 9:
                y0.o_2 composer18 = (y0.o_2) composer;
                Number number18 = (Number) arg1;
                if ((number18.intValue() & 3) != 2 || !((y0.r_2) composer18).x()) {
                    g8_2.b(de.a_2.X(composer18, R.string.event_report_confirm_message),
                            null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer18, 0, 0, 131070);
                } else {
                    ((y0.r_2) composer18).K();
                }
                return unit;
            case 10:
                y0.o_2 composer9 = (y0.o_2) composer;
                Number number9 = (Number) arg1;
                if ((number9.intValue() & 3) != 2 || !((y0.r_2) composer9).x()) {
                    m3_2.b(r3.c_2.n(), null, null, 0L, composer9, 48, 12);
                } else {
                    ((y0.r_2) composer9).K();
                }
                return unit;
            case 11:
                y0.o_2 composer7 = (y0.o_2) composer;
                Number number7 = (Number) arg1;
                if ((number7.intValue() & 3) != 2 || !((y0.r_2) composer7).x()) {
                    m3_2.b(rf.e0_2.t(), null, null, 0L, composer7, 48, 12);
                } else {
                    ((y0.r_2) composer7).K();
                }
                return unit;
            case 12:
                y0.o_2 composer26 = (y0.o_2) composer;
                Number number26 = (Number) arg1;
                if ((number26.intValue() & 3) != 2 || !((y0.r_2) composer26).x()) {
                    // build the "Outlined.SaveAlt" vector once and cache it
                    x1.e_2 icon = rf.b_2.f;
                    if (icon == null) {
                        // On the first call the vector is assembled from the name
                        // "Outlined.SaveAlt" and the path commands below. The path is attached
                        // with solidBrush through x1.d_2.a, and b() produces the finished vector.
                        x1.d_2 imageVectorBuilder = new x1.d_2("Outlined.SaveAlt", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int i9 = x1.f0_2.a;
                        r1.v0_2 solidBrush = new r1.v0_2(r1.w_2.b);
                        eh.u_2 pathBuilder = new eh.u_2(6);
                        pathBuilder.v(19.0f, 12.0f);
                        pathBuilder.E(7.0f);
                        pathBuilder.t(5.0f, 19.0f);
                        pathBuilder.E(-7.0f);
                        pathBuilder.t(3.0f, 12.0f);
                        pathBuilder.E(7.0f);
                        pathBuilder.m(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f);
                        pathBuilder.s(14.0f);
                        pathBuilder.m(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
                        pathBuilder.E(-7.0f);
                        pathBuilder.s(-2.0f);
                        pathBuilder.k();
                        pathBuilder.v(13.0f, 12.67f);
                        pathBuilder.u(2.59f, -2.58f);
                        pathBuilder.t(17.0f, 11.5f);
                        pathBuilder.u(-5.0f, 5.0f);
                        pathBuilder.u(-5.0f, -5.0f);
                        pathBuilder.u(1.41f, -1.41f);
                        pathBuilder.t(11.0f, 12.67f);
                        pathBuilder.t(11.0f, 3.0f);
                        pathBuilder.s(2.0f);
                        pathBuilder.E(9.67f);
                        pathBuilder.k();
                        x1.d_2.a(imageVectorBuilder, pathBuilder.a, solidBrush);
                        icon = imageVectorBuilder.b();
                        // Writing the vector into the static rf.b_2.f means the null check above
                        // only passes while that field is empty. Later compositions reuse this
                        // same instance.
                        rf.b_2.f = icon;
                    }
                    m3_2.b(icon, null, null, 0L, composer26, 48, 12);
                } else {
                    ((y0.r_2) composer26).K();
                }
                return unit;
            // Reached for index 13 and for any index outside 0 to 12.
            default:
                y0.o_2 composer3 = (y0.o_2) composer;
                Number number3 = (Number) arg1;
                if ((number3.intValue() & 3) != 2 || !((y0.r_2) composer3).x()) {
                    // This is the only icon branch that passes a second argument to m3_2.b, here
                    // the common_back string; the other icon branches pass null there.
                    m3_2.b(a.a_2.v(), de.a_2.X(composer3, R.string.common_back), null, 0L, composer3, 0, 12);
                } else {
                    ((y0.r_2) composer3).K();
                }
                return unit;
        }
    }
}
