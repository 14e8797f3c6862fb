/*
 * Singleton two-argument composable body that draws the close icon. The icon is described by the
 * common close string and tinted with the paywall body text color. The first argument is the
 * composer and the second an int of change flags, and every call returns Unit.
 */
package app.paywall;

import app.ui3.UiComponentsKt;
import app.geometry.ops.AppScreens;

import com.ixrolin.xiang.cn.R;

import qf.Unit;

import app.ui.coroutine.IconKt;

import y0.Composer;
import y0.ComposerImpl;

// Composable: Close Button Content
public final class PaywallScreenContent implements dg.Function2 {

    public static final PaywallScreenContent instance = new PaywallScreenContent();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The icon is drawn unless the low two flag bits equal 2 and the composer reports it may
        // skip; in that case the whole group is skipped instead.
        if ((((Number) obj2).intValue() & 3) != 2 || !((ComposerImpl) composer).getSkipping()) {
            IconKt.Icon(
                    UiComponentsKt.getCloseIcon(),
                    AppScreens.getStringRes(composer, R.string.common_close),
                    null,
                    PaywallComposablesKt.bodyTextColor,
                    composer,
                    3072,
                    4);
        } else {
            ((ComposerImpl) composer).skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
