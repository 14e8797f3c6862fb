/*
 * Supplies two composable bodies as ComposeFunction2 singletons, told apart by variant. TITLE_BAR
 * renders the localized all-recordings title in the labelSmall style, and BACK_BUTTON renders the
 * back-arrow icon with the localized back string. invoke takes the composer and an integer of
 * change flags, and it either draws or skips to the end of the current group.
 */
package allrecordings;

import app.compose.UiHelper;
import app.geometry.ops.AppScreens;
import app.ui.coroutine.IconKt;
import app.ui.coroutine.LocalTextStyles;
import app.ui.coroutine.MaterialTypography;
import app.ui.coroutine.TextKt2;

import com.ixrolin.xiang.cn.R;

import common.Unit;
import functions.ComposeFunction2;

import runtime.Composer;
import runtime.ComposerImpl;

public final class ScreenContentLambda implements ComposeFunction2 {
    public static final ScreenContentLambda BACK_BUTTON;
    public static final ScreenContentLambda TITLE_BAR;
    /**
     * 0 selects the title text; any other value falls to the default branch and draws the back
     * icon.
     */
    public final int variant;

    static {
        ScreenContentLambda screenContentLambda = new ScreenContentLambda(0);
        TITLE_BAR = screenContentLambda;
        BACK_BUTTON = new ScreenContentLambda(1);
    }

    public ScreenContentLambda(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        Composer composer = (Composer) obj;
        switch (i) {
            case 0:
                int changed = ((Number) obj2).intValue();
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // Skipping happens only when the low two change bits equal 2 and the composer
                // reports that it may skip. Changed 2 with skipping true skips, while changed 3,
                // or a composer that is not skipping, redraws.
                if ((changed & 3) != 2 || !composerImpl.getSkipping()) {
                    TextKt2.Text(AppScreens.getStringRes(composer, R.string.work_recording_all_title), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, ((MaterialTypography) composerImpl.consume(LocalTextStyles.LOCAL_TEXT_STYLE)).labelSmall, composer, 0, 0, 65534);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                int changed2 = ((Number) obj2).intValue();
                ComposerImpl composerImpl2 = (ComposerImpl) composer;
                if ((changed2 & 3) != 2 || !composerImpl2.getSkipping()) {
                    IconKt.Icon(UiHelper.getArrowBackIcon(), AppScreens.getStringRes(composer, R.string.common_back), null, 0L, composer, 0, 12);
                } else {
                    composerImpl2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
