/*
 * Composable body for one navigation item, called with a composer and a changed-flags value. The
 * icon branch takes its image first from iconRes and then from icon, and emits an empty group when
 * neither is set. The label branch loads labelRes as a string and shows it at 10 sp.
 */
package app.navigation;

import app.ui.coroutine.IconKt;
import app.ui.coroutine.TextKt2;
import app.ui.util.ComposeUiUtils;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import resources.ResourceStrings;
import androidx.compose.runtime.Composer;
import units.TextUnits;

/** Draws the icon (kind 0) or the label (other kinds) of a navigation item. */
public final class ComposeContentLambda implements Function2 {
    /**
     * Only 0 is treated specially; every other value selects the label branch.
     */
    public final int kind;
    public final ActionSheetViewModel state;

    public ComposeContentLambda(ActionSheetViewModel actionSheetViewModel, int kind) {
        this.kind = kind;
        this.state = actionSheetViewModel;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer) composerArg;
                Composer impl;
                // When the low two bits of the changed value are 2 and the composer reports it is
                // skipping, the body is skipped with skipToGroupEnd instead of being redrawn.
                if ((((Number) changed).intValue() & 3) == 2 && (impl = (Composer) composer).isSkipping()) {
                    impl.skipToGroupEnd();
                } else {
                    ActionSheetViewModel state = this.state;
                    // iconRes is tested first, so when both iconRes and icon are set, icon is
                    // ignored.
                    if (state.iconRes != null) {
                        Composer group = (Composer) composer;
                        group.startGroup(688188976);
                        IconKt.resourceIcon(ComposeUiUtils.loadIcon(state.iconRes, group, 0), null, null, 0L, group, 48, 12);
                        group.endGroup(false);
                    } else if (state.icon != null) {
                        Composer group = (Composer) composer;
                        group.startGroup(688332196);
                        IconKt.imageIcon(state.icon, null, null, 0L, group, 48, 12);
                        group.endGroup(false);
                    } else {
                        // Each branch opens its own group key, and the no-icon case still opens
                        // and closes a group so that it stays a distinct group as well.
                        Composer group = (Composer) composer;
                        group.startGroup(688425413);
                        group.endGroup(false);
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                Composer impl;
                if ((((Number) changed).intValue() & 3) == 2 && (impl = (Composer) composer).isSkipping()) {
                    impl.skipToGroupEnd();
                } else {
                    TextKt2.text(ResourceStrings.load(composer, this.state.labelRes), null, 0L, TextUnits.fontSize(10), null,
                            null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3072, 0, 131062);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
