package app.theme;

import app.ui.coroutine.s6_2;

public abstract class ShapeDefaults {
    /**
     * Corner sizes grow 4, 8, 12, 18, 24, and each fills s6_2's slots by position.
     */
    public static final s6_2 appShapes = new s6_2(j0.e_2.b(4), j0.e_2.b(8), j0.e_2.b(12), j0.e_2.b(18), j0.e_2.b(24));
}
