package app.theme;

import r1.n0_2;
import r1.w_2;
import app.ui.coroutine.e1_2;
import app.ui.coroutine.g1_2;
import x0.c_2;

public abstract class AppColors {
    public static final long colorOnSurface = n0_2.d(4290846264L);
    public static final long colorOnSurfaceVariant = n0_2.d(4289868870L);
    public static final e1_2 lightScheme;
    public static final e1_2 darkScheme;

    static {
        // Both schemes are built once at class load from these locals.
        long deepRed = n0_2.d(4288354862L);
        long blush = n0_2.d(4294368480L);
        long ink = n0_2.d(4279505942L);
        long charcoal = n0_2.d(4280953390L);
        long paper = n0_2.d(4294703088L);
        long stone = n0_2.d(4293518555L);
        long slate = n0_2.d(4285426275L);
        long mist = n0_2.d(4288452752L);
        long amber = n0_2.d(4291330828L);
        n0_2.d(4282280783L);
        // Arguments are positional, so swapping two of them swaps their roles. deepRed and blush
        // trade places between the light and dark schemes.
        lightScheme = g1_2.e(colorOnSurface, w_2.d, blush, deepRed, charcoal, w_2.d, amber, w_2.d, paper, ink, paper, ink, stone, slate, n0_2.d(4289724448L), w_2.d, mist, -80209520);
        darkScheme = new e1_2(colorOnSurface, w_2.d, deepRed, blush, c_2.c, stone, ink, c_2.j, c_2.f, amber, ink, c_2.r, c_2.g, ink, paper, ink, paper, charcoal, mist, colorOnSurface, c_2.d, c_2.b, n0_2.d(4291782265L), ink, c_2.a, c_2.e, slate, c_2.h, c_2.i, c_2.k, c_2.q, c_2.l, c_2.m, c_2.n, c_2.o, c_2.p);
    }
}
