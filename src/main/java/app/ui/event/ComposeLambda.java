/*
 * Holds two composable bodies that take no captured data, chosen by an int and exposed as two
 * shared static instances. invoke reads the Composer and the changed mask from its arguments. When
 * the mask's low two bits equal 2 and the composer's x() check holds, it calls K() instead of
 * emitting content. Selector 0 emits u0.s5_2.a with a 0.70f value. Any other selector emits
 * u0.m3_2.b, labelled with the nowplaying_a11y_close string, with a 0.85f value.
 */
package app.ui.event;

import com.ixrolin.xiang.cn.R;

import app.geometry.ops.AppScreens;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.compose.runtime.Composer;
import y0.ComposerImpl;

public final class ComposeLambda implements Function2 {

    public final int selector;

    public ComposeLambda(int selector) {
        this.selector = selector;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        switch (selector) {
            case 0: {
                Composer $composer = (Composer) p1;
                // p2 must be a Number; its int value is the changed mask tested below.
                int $changed = ((Number) p2).intValue();
                if (((3 & $changed) == 2) && ((ComposerImpl) $composer).x()) {
                    ((ComposerImpl) $composer).K();
                } else {
                    u0.s5_2.a(null,
                        r1.w_2.b(r1.w_2.d, 0.70f),
                        0f, 0L, 0, $composer, 0x30, 0x1d);
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer $composer = (Composer) p1;
                int $changed = ((Number) p2).intValue();
                if (((3 & $changed) == 2) && ((ComposerImpl) $composer).x()) {
                    ((ComposerImpl) $composer).K();
                } else {
                    u0.m3_2.b(o8.f_2.A(),
                        AppScreens.getStringRes($composer, R.string.nowplaying_a11y_close),
                        null,
                        r1.w_2.b(r1.w_2.d, 0.85f),
                        $composer, 0x0c00, 0x04);
                }
                return Unit.INSTANCE;
            }
        }
    }

    public static final ComposeLambda SCRIM_LAMBDA = new ComposeLambda(0);

    public static final ComposeLambda CLOSE_BUTTON_LAMBDA = new ComposeLambda(1);
}
