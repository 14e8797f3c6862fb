/*
 * Supplies three fixed composable bodies, chosen by kind. Kind 0 renders the delete-confirmation
 * title string through g8_2.b. Kind 1 passes UiComponents.getConfirmationNumberIcon() to m3_2.b
 * with TimelineComposables.starColor, and kind 2 passes a_2.B() with primaryTextColor, both with
 * d_2.m(k1.n_2.a, 12). Before emitting anything, each branch tests the changed mask and the
 * composer and may skip to the end of the group instead. The static block creates the only
 * instances, which ComposableSingletons and DialogSingletons wrap.
 */
package app.actions;

import androidx.compose.foundation.layout.d_2;
import app.ui2.UiComponents;
import com.ixrolin.xiang.cn.R;
import e8.a_2;
import qf.Unit;
import app.ui.coroutine.g8_2;
import app.ui.coroutine.m3_2;
import x1.ImageVector;
import y0.Composer;
import y0.ComposerImpl;

public final class ScreenContent implements dg.e_2 {

    /**
     * One instance per kind, made in the static block below; kind 0 is deleteConfirmContent, 1
     * topBarContent and 2 previewContent.
     */
    public static final ScreenContent deleteConfirmContent;
    public static final ScreenContent topBarContent;
    public static final ScreenContent previewContent;

    static {
        deleteConfirmContent = new ScreenContent(0);
        topBarContent = new ScreenContent(1);
        previewContent = new ScreenContent(2);
    }

    public ScreenContent(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        ComposerImpl composerImpl;

        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) composerArg;
                // nothing changed and the composer may skip: jump to the end of the group
                if ((((Number) changedArg).intValue() & 3) == 2 && (composerImpl = (ComposerImpl) composer).x()) {
                    composerImpl.K();
                } else {

                    // The title is looked up through de.a_2.X from
                    // R.string.timeline_row_delete_confirm_title and passed as the first argument
                    // of g8_2.b.
                    String title = de.a_2.X(composer, R.string.timeline_row_delete_confirm_title);

                    g8_2.b(
                            title, null, 0L, 0L, null,
                            x2.r_2.h, null,
                            0L, null, null,
                            0L, 0, false,
                            0, 0, null, composer, 196608, 0, 131038
                    );
                }

                break;
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                int value = ((Number) changedArg).intValue();

                // Same skip test as kind 0: the low two bits equal 2 and x() is true. The cast
                // assumes the composer is a ComposerImpl, and it runs only when the bit test
                // passes.
                if ((value & 3) == 2 && (composerImpl = (ComposerImpl) composer).x()) {
                    composerImpl.K();
                } else {
                    m3_2.b(UiComponents.getConfirmationNumberIcon(), null, d_2.m(k1.n_2.a, 12), TimelineComposables.starColor, composer, 3504, 0);
                }

                break;
            }
            // Kind 2 and any other value end up here.
            default: {
                Composer composer = (Composer) composerArg;

                if ((((Number) changedArg).intValue() & 3) == 2 && (composerImpl = (ComposerImpl) composer).x()) {
                    composerImpl.K();
                } else {
                    // The icon is fetched again on each pass that does not skip.
                    ImageVector icon = a_2.B();

                    long color = TimelineComposables.primaryTextColor;

                    m3_2.b(
                            icon,
                            null,
                            d_2.m(k1.n_2.a, 12),
                            color,
                            composer,
                            3504,
                            0
                    );
                }

                break;
            }
        }

        // Every branch returns Unit, whether it drew content or skipped.
        return Unit.a;
    }

    public final int kind;
}
