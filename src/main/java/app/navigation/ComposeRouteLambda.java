/*
 * Composable body for a navigation item's icon slot. When not skipped, it remembers a kind-0
 * ComposeContentLambda for the variant. It then either hands that lambda to badgedBox together
 * with a BadgedIcon built from titleId and one of the two texts, or invokes it directly inside its
 * own group.
 */
package app.navigation;

import app.ui.coroutine.BadgeBoxKt;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import lambdas.ComposableLambdaKt;
import kotlin.Unit;
import androidx.compose.runtime.Composer;

/** Draws a navigation item's icon, wrapped in a badge for the enabled profile item. */
public final class ComposeRouteLambda implements Function2 {
    public final ActionSheetViewModel variant;
    public final boolean enabled;
    public final boolean useAltText;
    public final String primaryText;
    public final String secondaryText;
    public final long titleId;

    public ComposeRouteLambda(ActionSheetViewModel actionSheetViewModel, boolean enabled, boolean useAltText,
            String primaryText, String secondaryText, long titleId) {
        this.variant = actionSheetViewModel;
        this.enabled = enabled;
        this.useAltText = useAltText;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.titleId = titleId;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        Composer impl;
        if ((((Number) changed).intValue() & 3) == 2 && (impl = (Composer) composer).isSkipping()) {
            impl.skipToGroupEnd();
        } else {
            ActionSheetViewModel variant;
            // The variant field is copied into a local while the content lambda is built, and the
            // same local drives the branch below.
            ComposableLambdaImpl contentLambda = ComposableLambdaKt.rememberLambda(-1150738941,
                    new ComposeContentLambda(variant = this.variant, 0), composer);
            // The badge is used only when both conditions hold; a Profile item with enabled false
            // takes the plain branch.
            if (variant == ActionSheetViewModel.Profile && this.enabled) {
                impl = (Composer) composer;
                impl.startGroup(1603147425);
                // useAltText true picks primaryText; false picks secondaryText.
                String text = this.useAltText ? this.primaryText : this.secondaryText;
                ComposableLambdaImpl icon = ComposableLambdaKt.rememberLambda(1439409288, new BadgedIcon(this.titleId, text), impl);
                ComposableLambdaImpl slot = ComposableLambdaKt.rememberLambda(-1959326838, new ComposableSlot(contentLambda, 0), impl);
                BadgeBoxKt.badgedBox(icon, null, slot, impl, 390);
                impl.endGroup(false);
            } else {
                impl = (Composer) composer;
                impl.startGroup(1603865447);
                // The remembered content is called with this composer, so it draws inside the
                // group opened just above.
                contentLambda.invoke(impl, Integer.valueOf(6));
                impl.endGroup(false);
            }
        }
        return Unit.INSTANCE;
    }
}
