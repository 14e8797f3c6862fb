/*
 * Composable wrapper with two forms chosen by constructor. Form 0 stores an ImageVector and draws
 * ComposeHelpers.ToggleChip. Form 1 stores a String value and draws RegionPicker.RegionOption.
 * text, enabled, selected and onClick are shared by both.
 */
package app.playback2;

import app.compose.graphics.ImageVector;
import app.compose.runtime.ComposeStateHelper;
import app.compose.runtime.Composer;
import app.functions.Action;
import app.functions.ComposeFunction2;
import app.ui.common.ComposeHelpers;
import app.event.ui.RegionPicker;
import app.util.Unit;

public final class TextActionLambda implements ComposeFunction2 {
    public final int caseIndex;
    public final String text;
    /**
     * ImageVector for form 0 and String for form 1; each branch casts it back.
     */
    public final Object value;
    public final boolean enabled;
    public final boolean selected;
    public final Action onClick;
    public final int flags;

    /**
     * Parameter order differs from the other constructor: enabled comes before the icon here but
     * after the value there.
     */
    public TextActionLambda(String text, boolean enabled, ImageVector icon, boolean selected, Action onClick, int i, int flags) {
        this.caseIndex = 0;
        this.text = text;
        this.enabled = enabled;
        this.value = icon;
        this.selected = selected;
        this.onClick = onClick;
        this.flags = flags;
    }

    public TextActionLambda(String text, String value, boolean enabled, boolean selected, Action onClick, int flags) {
        this.caseIndex = 1;
        this.text = text;
        this.value = value;
        this.enabled = enabled;
        this.selected = selected;
        this.onClick = onClick;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.caseIndex) {
            case 0: {
                ImageVector icon = (ImageVector) this.value;
                Composer c = (Composer) composer;
                ((Integer) changed).getClass();

                int i = ComposeStateHelper.keyHash(1);
                // Here flags is passed as its own argument after a key computed from the constant
                // 1, whereas the other form folds flags into the key as flags | 1, so 4 becomes 5.
                ComposeHelpers.ToggleChip(text, this.enabled, icon, selected, onClick, c, i, flags);
                break;
            }
            default: {
                String value = (String) this.value;
                Composer c = (Composer) composer;
                ((Integer) changed).intValue();

                int i = ComposeStateHelper.keyHash(flags | 1);
                RegionPicker.RegionOption(text, value, this.enabled, selected, onClick, c, i);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
