/*
 * Four shared ComposeFunction2 instances, each rendering one fixed piece of button content. kind
 * chooses which body invoke runs, and each body either emits its content or skips the group.
 */
package app.event.ui;

import com.ixrolin.xiang.cn.R;

import app.geometry.ops.AppScreens;

import app.search.ui.FlareComponentsKt;

import app.ui.coroutine.IconKt;
import app.ui.coroutine.TextKt2;

import app.ui2.UiComponents;

import functions.ComposeFunction2;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

/**
 * Composable ({@code Composer, int} → {@code Unit}) bodies for button contents:
 * a play icon, the redeem-code title, the promo code text and
 * {@code FlareComponentsKt.popularFlare}.
 */
public final class ButtonContent implements ComposeFunction2 {
    /**
     * 0 selects the play icon, 1 the redeem-code title and 2 the promo text; 3 and any other value
     * fall to the default branch, which calls popularFlare.
     */
    public final int kind;

    public ButtonContent(int kind) {
        this.kind = kind;
    }

    /** Play icon. */
    public static final ButtonContent playContent = new ButtonContent(0);

    /** Redeem-code title text. */
    public static final ButtonContent redeemContent = new ButtonContent(1);

    /** "HAPPYXIANG" promo-code text. */
    public static final ButtonContent promoContent = new ButtonContent(2);

    /** Pass-through wrapper around FlareComponentsKt.popularFlare. */
    public static final ButtonContent miscContent = new ButtonContent(3);

    @Override
    public final Object invoke(Object composer, Object sum) {
        Composer c = (Composer) composer;
        // The low two bits of the changed value decide skipping: a branch skips only when they
        // equal 2 and the composer reports skipping. For example, bits 6 (binary 110) give low
        // bits 2 and skip if the composer is skipping, while bits 1 always emit.
        int bits = ((Number) sum).intValue();
        switch (kind) {
            case 0: {
                if ((bits & 3) != 2 || !((ComposerImpl) c).getSkipping()) {
                    // The localized R.string.nowplaying_a11y_play string is the icon's content
                    // description; the remaining arguments are null or 0.
                    IconKt.Icon(
                            UiComponents.getPlayArrowIcon(),
                            AppScreens.getStringRes(c, R.string.nowplaying_a11y_play),
                            null,
                            0L,
                            c,
                            0,
                            12);
                } else {
                    ((ComposerImpl) c).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                // Same skip rule as the play icon; the title comes from
                // R.string.component_redeem_code_title.
                if ((bits & 3) != 2 || !((ComposerImpl) c).getSkipping()) {
                    TextKt2.Text(
                            AppScreens.getStringRes(c, R.string.component_redeem_code_title), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, c, 0,
                            0,
                            131070);
                } else {
                    ((ComposerImpl) c).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                if ((bits & 3) != 2 || !((ComposerImpl) c).getSkipping()) {
                    // The promo text is a literal rather than a string resource, so it does not
                    // change with the locale.
                    TextKt2.Text(
                            "HAPPYXIANG", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, c,
                            6,
                            0,
                            131070);
                } else {
                    ((ComposerImpl) c).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                if ((bits & 3) != 2 || !((ComposerImpl) c).getSkipping()) {
                    FlareComponentsKt.popularFlare(null, c, 0);
                } else {
                    ((ComposerImpl) c).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
